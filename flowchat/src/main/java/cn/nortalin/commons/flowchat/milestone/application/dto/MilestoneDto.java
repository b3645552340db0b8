/*
 * Milestone transfer object carrying its plan times, audit users and times, and nested phases.
 * Lombok generates accessors, equality, hashing and toString.
 */
package cn.nortalin.commons.flowchat.milestone.application.dto;

import cn.nortalin.commons.flowchat.phase.application.dto.PhaseDto;

import com.goldgov.framework.cp.core.dto.AbstractDto;
import com.goldgov.framework.cp.core.dto.UserDTO;

import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class MilestoneDto extends AbstractDto {

    private String id;
    private String milestoneName;
    private String projectId;
    private Date planStartTime;
    private Date planFinishTime;
    private UserDTO creator;
    private UserDTO modifier;
    private Date createTime;
    private Date lastModifyTime;
    private List<PhaseDto> phases;

}
