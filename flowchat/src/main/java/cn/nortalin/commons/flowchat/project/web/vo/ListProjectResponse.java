/*
 * One row of the project list. The proxy fills it by Spring property copying from ProjectDto, so a
 * field is only populated when its name and type match a DTO property. Dates use
 * DateTimeSerializer.
 */
package cn.nortalin.commons.flowchat.project.web.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.goldgov.framework.cp.core.dto.UserDTO;
import com.goldgov.framework.cp.core.web.json.serialize.DateTimeSerializer;
import com.goldgov.framework.cp.core.web.json.serialize.UserListSerializer;

import java.util.Date;

import lombok.Data;

@Data
public class ListProjectResponse {

    private String id;

    //项目编号
    private String projectNo;

    //项目名称
    private String projectName;

    //计划开始时间
    @JsonSerialize(using = DateTimeSerializer.class)
    private Date planStartTime;

    //计划完成时间
    @JsonSerialize(using = DateTimeSerializer.class)
    private Date planFinishTime;

    //项目状态
    private String projectStatus;

    //版本
    private Integer version;

    /**
     * Creator and modifier users are rendered through UserListSerializer rather than as plain
     * nested objects.
     */
    @JsonSerialize(using = UserListSerializer.class)
    private UserDTO creator;

    @JsonSerialize(using = UserListSerializer.class)
    private UserDTO modifier;

    @JsonSerialize(using = DateTimeSerializer.class)
    private Date createTime;

    @JsonSerialize(using = DateTimeSerializer.class)
    private Date lastModifyTime;
}
