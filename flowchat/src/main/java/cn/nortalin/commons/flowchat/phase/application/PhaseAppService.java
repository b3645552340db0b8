/*
 * Application service contract for phases, inheriting the generic operations over PhaseDto and
 * PhaseQuery and adding removal by milestone.
 */
package cn.nortalin.commons.flowchat.phase.application;

import cn.nortalin.commons.flowchat.phase.application.dto.PhaseDto;
import cn.nortalin.commons.flowchat.phase.application.query.PhaseQuery;

import com.goldgov.framework.cp.core.application.ApplicationService;

/**
 * PhaseAppService
 *
 */
public interface PhaseAppService extends ApplicationService<PhaseDto, PhaseQuery> {

	/**
	 * Takes an array of milestone ids so one call can cover several milestones.
	 */
	void removeByMilestoneIds(String[] milestoneIds);
}
