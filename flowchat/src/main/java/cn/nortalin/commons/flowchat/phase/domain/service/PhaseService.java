/*
 * Manager contract for Phase keyed by String ids, adding bulk removal by milestone ids.
 */
package cn.nortalin.commons.flowchat.phase.domain.service;

import cn.nortalin.commons.flowchat.phase.domain.entity.Phase;

import com.goldgov.nortalin.base.core.manager.Manager;

public interface PhaseService extends Manager<String, Phase> {
	void removeByMilestoneIds(String[] milestoneIds);
}
