/*
 * Carries project and milestone ids on top of the inherited base condition fields.
 */
package cn.nortalin.commons.flowchat.phase.domain.condition;

import com.goldgov.nortalin.base.core.entity.BaseCondition;

import lombok.Data;

@Data
public class PhaseCondition extends BaseCondition {
	private String projectId;
	private String milestoneId;
}
