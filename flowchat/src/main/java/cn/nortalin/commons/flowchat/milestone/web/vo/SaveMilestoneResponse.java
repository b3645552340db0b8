/*
 * Response body for a saved milestone, carrying its id, name, owning project, planned start and
 * finish dates and dynamic fields; both planned dates are written to JSON through
 * DateTimeSerializer.
 */
package cn.nortalin.commons.flowchat.milestone.web.vo;

import cn.nortalin.commons.flowchat.milestone.application.dto.MilestoneDto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.goldgov.framework.cp.core.dto.AbstractVo;
import com.goldgov.framework.cp.core.dto.DynamicFields;
import com.goldgov.framework.cp.core.web.json.serialize.DateTimeSerializer;

import lombok.Data;

import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class SaveMilestoneResponse extends AbstractVo<SaveMilestoneResponse, MilestoneDto> {
    private String           id;

    /** 里程碑名称 */
    private String           milestoneName;
    /** 所属项目 */
    private String           projectId;
    /** 计划开始时间 */
    @JsonSerialize(using= DateTimeSerializer.class)
    private Date             planStartTime;
    /** 计划完成时间 */
    @JsonSerialize(using= DateTimeSerializer.class)
    private Date             planFinishTime;
    /** 动态字段信息 */
    private DynamicFields    dynamicFields;
}
