/*
 * Response body for a single milestone, tied to MilestoneDto through AbstractVo, with Lombok
 * generating accessors, equals and toString. dynamicFields travels alongside the fixed fields.
 */
package cn.nortalin.commons.flowchat.milestone.web.vo;

import cn.nortalin.commons.flowchat.milestone.application.dto.MilestoneDto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.goldgov.framework.cp.core.dto.AbstractVo;
import com.goldgov.framework.cp.core.dto.DynamicFields;
import com.goldgov.framework.cp.core.web.json.serialize.DateTimeSerializer;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class GetMilestoneResponse extends AbstractVo<GetMilestoneResponse,MilestoneDto> {

    private String id;

    private String milestoneName;

    private String projectId;

    /**
     * Both plan dates are written through DateTimeSerializer instead of Jackson's default date
     * handling.
     */
    @JsonSerialize(using= DateTimeSerializer.class)
    private Date planStartTime;

    @JsonSerialize(using= DateTimeSerializer.class)
    private Date planFinishTime;

    private DynamicFields dynamicFields;

  
}
