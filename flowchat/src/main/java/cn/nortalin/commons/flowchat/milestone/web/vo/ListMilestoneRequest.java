/*
 * Holds the fields of a milestone list request: id, name, project id, sort field and sort
 * direction.
 */
package cn.nortalin.commons.flowchat.milestone.web.vo;

import com.goldgov.nortalin.base.core.query.QueryOrder;

import lombok.Data;

@Data
public class ListMilestoneRequest {

    private String id;

    private String milestoneName;

    private String projectId;

    private String sortBy;

    private QueryOrder.SortDirection order;
}
