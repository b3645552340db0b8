/*
 * Holds the inputs of a task list request: task attributes, a sortBy field name and an order
 * direction, with getters, setters, equals, hashCode and toString generated by Lombok's @Data.
 */
package cn.nortalin.commons.flowchat.task.web.vo;

import com.goldgov.nortalin.base.core.query.QueryOrder;
import lombok.Data;

import java.util.Date;

@Data
public class ListTaskRequest {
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

    private String prevSortNo;

    private String parentNo;

    private String sortBy;

    /**
     * Direction given as QueryOrder's SortDirection type, to go with the field named in sortBy.
     */
    private QueryOrder.SortDirection order;


}
