/*
 * Lombok-generated bean holding project query criteria: id, number, name, plan dates, status and
 * version, plus an id array, business labels and sort settings.
 */
package cn.nortalin.commons.flowchat.project.application.query;

import cn.nortalin.label.client.domain.entity.BusinessLabel;

import com.goldgov.nortalin.base.core.query.QueryOrder;

import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class ProjectQuery {

    private String id;
    private String projectNo;
    private String projectName;

    private Date planStartTime;

    private Date planFinishTime;

    private String projectStatus;

    private Integer version;

    private String[] ids;

    private List<BusinessLabel> businessLabels;

    /**
     * A sort field name paired with a sort direction.
     */
    private String sortBy;
    private QueryOrder.SortDirection order;

}
