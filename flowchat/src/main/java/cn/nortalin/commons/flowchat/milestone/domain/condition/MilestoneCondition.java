/*
 * Query condition adding a project id to the fields BaseCondition supplies.
 */
package cn.nortalin.commons.flowchat.milestone.domain.condition;

import com.goldgov.nortalin.base.core.entity.BaseCondition;

import lombok.Data;

@Data
public class MilestoneCondition extends BaseCondition {
	private String projectId;
}
