/*
 * Receives a phase to save from the client, mirroring GetPhaseResponse's fields and its PhaseDto
 * link through AbstractVo.
 */
package cn.nortalin.commons.flowchat.phase.web.vo;

import cn.nortalin.commons.flowchat.phase.application.dto.PhaseDto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.goldgov.framework.cp.core.dto.AbstractVo;
import com.goldgov.framework.cp.core.dto.DynamicFields;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

@RequiredArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class SavePhaseRequest extends AbstractVo<SavePhaseRequest, PhaseDto> {

    private String id; //主键
    private String phaseName; //阶段名称
    private String projectId; //项目ID
    private String milestoneId; //阶段里程碑
    /**
     * Planned dates are read as year-month-day text with no time part, so each Date lands at
     * midnight GMT+8.
     */
    @JsonFormat(pattern = "yyyy-MM-dd",timezone = "GMT+8")
    private Date  planStartTime; //计划阶段开始时间
    @JsonFormat(pattern = "yyyy-MM-dd",timezone = "GMT+8")
    private Date planFinishTime; //计划阶段结束时间

    private DynamicFields dynamicFields;

}
