/*
 * Inbound body for saving a milestone, tied to MilestoneDto through AbstractVo. Lombok supplies
 * accessors, equals and toString.
 */
package cn.nortalin.commons.flowchat.milestone.web.vo;

import cn.nortalin.commons.flowchat.milestone.application.dto.MilestoneDto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.goldgov.framework.cp.core.dto.AbstractVo;
import com.goldgov.framework.cp.core.dto.DynamicFields;

import java.util.Date;

import javax.validation.constraints.NotBlank;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class SaveMilestoneRequest extends AbstractVo<SaveMilestoneRequest,MilestoneDto> {

    private String id;

    /**
     * milestoneName and projectId must be non-blank when bean validation runs; id, the dates and
     * dynamicFields have no constraint.
     */
    @NotBlank
    private String milestoneName;

    @NotBlank
    private String projectId;

    /**
     * Plan dates are parsed only as yyyy-MM-dd in GMT+8, so a day string becomes midnight of that
     * day at UTC+8, which is 16:00 UTC on the previous day.
     */
    @JsonFormat(pattern="yyyy-MM-dd",timezone="GMT+8")
    private Date planStartTime;

    @JsonFormat(pattern="yyyy-MM-dd",timezone="GMT+8")
    private Date planFinishTime;

    private DynamicFields dynamicFields;

    public SaveMilestoneRequest(){}

    /**
     * All-fields constructor; the NotBlank rules take effect only when a validator is run on the
     * object.
     */
    public SaveMilestoneRequest(String id, String milestoneName, String projectId, Date planStartTime, Date planFinishTime, DynamicFields dynamicFields) {
        this.id = id;
        this.milestoneName = milestoneName;
        this.projectId = projectId;
        this.planStartTime = planStartTime;
        this.planFinishTime = planFinishTime;
        this.dynamicFields = dynamicFields;
    }
}
