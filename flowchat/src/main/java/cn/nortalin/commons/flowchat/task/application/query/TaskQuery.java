/*
 * Lombok @Data query object that filters tasks by id, number, text, type, status, project, plan
 * and actual dates, completion, relation and sort numbers, parent, an id list and business labels.
 * It also carries a sort field and a direction.
 */
package cn.nortalin.commons.flowchat.task.application.query;

import cn.nortalin.label.client.domain.entity.BusinessLabel;

import com.goldgov.nortalin.base.core.query.QueryOrder;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class TaskQuery {

    private String id;

    private String taskNo;

    private String summary;

    private String taskType;

    private String taskStatus;

    private String projectId;

    private Date planStartTime;

    private Date planFinishTime;

    private Date actualStartTime;

    private Date actualFinishTime;

    private Double completePercent;

    private String prevRelateNo;

    private String nextRelateNo;

    private String prevSortNo;

    private String nextSortNo;

    private String parentNo;

    private String[] ids;

    private List<BusinessLabel> businessLabels;

    private String sortBy;

    private QueryOrder.SortDirection order;
}
