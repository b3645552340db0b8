/*
 * Carries a project's data between layers, with Lombok generating accessors, equals, hashCode and
 * toString. Only the two plan dates are written to JSON through DateTimeSerializer. createTime and
 * lastModifyTime carry no annotation, so they take the mapper's default Date handling. creator and
 * modifier are whole UserDTO objects rather than ids.
 */
package cn.nortalin.commons.flowchat.project.application.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.goldgov.framework.cp.core.dto.AbstractDto;
import com.goldgov.framework.cp.core.dto.UserDTO;
import com.goldgov.framework.cp.core.web.json.serialize.DateTimeSerializer;

import lombok.Data;

import java.util.Date;

@Data
public class ProjectDto extends AbstractDto {
    private String              id;

    /** 项目编号 */
    private String              projectNo;
    /** 项目名称 */
    private String              projectName;
    /** 计划开始时间 */
    @JsonSerialize(using= DateTimeSerializer.class)
    private Date                planStartTime;
    /** 计划完成时间 */
    @JsonSerialize(using= DateTimeSerializer.class)
    private Date                planFinishTime;
    /** 项目状态 */
    private String              projectStatus;
    /** 版本 */
    private Integer             version;
    /** 创建人 */
    private UserDTO             creator;
    /** 修改人 */
    private UserDTO             modifier;
    /** 创建时间 */
    private Date                createTime;
    /** 最后修改时间 */
    private Date                lastModifyTime;
}
