/*
 * Response model returned after a phase is saved. It carries the phase id, name, owning project
 * and milestone ids, the planned start and finish times and the dynamic fields, with accessors
 * generated by Lombok and AbstractVo typed against PhaseDto.
 */
package cn.nortalin.commons.flowchat.phase.web.vo;

import cn.nortalin.commons.flowchat.phase.application.dto.PhaseDto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.goldgov.framework.cp.core.dto.AbstractVo;
import com.goldgov.framework.cp.core.dto.DynamicFields;
import com.goldgov.framework.cp.core.web.json.serialize.DateTimeSerializer;

import java.util.Date;

import lombok.Data;

/** 
* 保存阶段的响应模型 
*/ 
@Data 
public class SavePhaseResponse extends AbstractVo<SavePhaseResponse, PhaseDto> { 

    private String id;
    private String phaseName;
    private String projectId;
    private String milestoneId;

    /**
     * Both plan dates are written to JSON through DateTimeSerializer instead of Jackson's default
     * Date handling.
     */
    @JsonSerialize(using = DateTimeSerializer.class)
    private Date planStartTime;

    @JsonSerialize(using = DateTimeSerializer.class)
    private Date planFinishTime;

    private DynamicFields dynamicFields;
    
}
