/*
 * Holds the fields of a phase list request: id, phase name, project id, milestone id, sort field
 * and sort direction.
 */
package cn.nortalin.commons.flowchat.phase.web.vo;

import com.goldgov.nortalin.base.core.query.QueryOrder;

import lombok.Data;

@Data
public class ListPhaseRequest {

    private String id; //主键
    private String phaseName; //阶段名称
    private String projectId; //项目ID
    private String milestoneId; //阶段里程碑

    private String sortBy;

    private QueryOrder.SortDirection order;
}
