/*
 * Carries one phase's fields out as JSON. Lombok generates the accessors, equality and toString,
 * and the PhaseDto link is inherited from AbstractVo. Both planned dates pass through
 * DateTimeSerializer.
 */
package cn.nortalin.commons.flowchat.phase.web.vo;

import cn.nortalin.commons.flowchat.phase.application.dto.PhaseDto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.goldgov.framework.cp.core.dto.AbstractVo;
import com.goldgov.framework.cp.core.dto.DynamicFields;
import com.goldgov.framework.cp.core.web.json.serialize.DateTimeSerializer;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class GetPhaseResponse extends AbstractVo<GetPhaseResponse, PhaseDto> {

    private String id; //主键
    private String phaseName; //阶段名称
    private String projectId; //项目ID
    private String milestoneId; //阶段里程碑
    @JsonSerialize(using = DateTimeSerializer.class)
    private Date planStartTime; //计划阶段开始时间
    @JsonSerialize(using = DateTimeSerializer.class)
    private Date planFinishTime; //计划阶段结束时间

    /**
     * Holds extra fields beyond the fixed ones above.
     */
    private DynamicFields dynamicFields;

}
