/*
 * Phase record holding its name, owning project and milestone ids, and planned start and finish
 * times, with Lombok-generated accessors.
 */
package cn.nortalin.commons.flowchat.phase.domain.entity;

import com.goldgov.nortalin.base.core.annotation.POProperty;
import com.goldgov.nortalin.base.core.entity.Entity;

import java.util.Date;

import lombok.Data;

@Data
public class Phase extends Entity<Phase> {
	/**
	 * The annotation names this id property phaseId.
	 */
	@POProperty(name="phaseId")
	private String id;
	private String phaseName;
	private String projectId;
	private String milestoneId;
	private Date planStartTime;
	private Date planFinishTime;
}
