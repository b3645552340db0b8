/*
 * Data transfer object for a phase, linking it to its project and milestone, holding its planned
 * start and finish dates in DateTimeSerializer format, and recording audit data: creator,
 * modifier, creation time and last modification time.
 */
package cn.nortalin.commons.flowchat.phase.application.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.goldgov.framework.cp.core.dto.AbstractDto;
import com.goldgov.framework.cp.core.dto.UserDTO;
import com.goldgov.framework.cp.core.web.json.serialize.DateTimeSerializer;

import lombok.Data;

import java.util.Date;

/**
 * Lombok's generated equals and hashCode compare only the fields declared here, not those
 * inherited from AbstractDto, because callSuper defaults to false.
 */
@Data
public class PhaseDto extends AbstractDto {
    private String              id;

    /** 阶段名称 */
    private String              phaseName;
    /** 所属项目 */
    private String              projectId;
    /** 所属里程碑 */
    private String              milestoneId;
    /** 计划开始时间 */
    @JsonSerialize(using= DateTimeSerializer.class)
    private Date                planStartTime;
    /** 计划完成时间 */
    @JsonSerialize(using= DateTimeSerializer.class)
    private Date                planFinishTime;
    /** 创建人 */
    private UserDTO             creator;
    /** 修改人 */
    private UserDTO             modifier;
    /** 创建时间 */
    private Date                createTime;
    /** 最后修改时间 */
    private Date                lastModifyTime;
}
