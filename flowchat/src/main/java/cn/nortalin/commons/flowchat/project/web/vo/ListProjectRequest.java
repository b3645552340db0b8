/*
 * Holds the fields of a project list request: id, project number, name and status, plus sort field
 * and direction.
 */
package cn.nortalin.commons.flowchat.project.web.vo;

import com.goldgov.nortalin.base.core.query.QueryOrder;

import lombok.Data;

@Data
public class ListProjectRequest {

    private String id;

    //项目编号
    private String projectNo;

    //项目名称
    private String projectName;

    //项目状态
    private String projectStatus;

    private String sortBy;

    private QueryOrder.SortDirection order;
}
