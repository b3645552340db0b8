/*
 * Spring service that manages phases under the entity definition name fc_phase through the
 * inherited BaseManager, and removes phases in bulk by milestone.
 */
package cn.nortalin.commons.flowchat.phase.domain.service.impl;

import cn.nortalin.commons.flowchat.phase.domain.entity.Phase;
import cn.nortalin.commons.flowchat.phase.domain.service.PhaseService;

import com.goldgov.nortalin.base.core.manager.impl.BaseManager;

import org.springframework.stereotype.Service;

@Service
public class PhaseServiceImpl extends BaseManager<String, Phase> implements PhaseService {

	public String entityDefName() {
		return "fc_phase";
	}

	@Override
	public void removeByMilestoneIds(String[] milestoneIds) {
		// Passes milestoneId as the match field, so the delete selects phases by their milestone
		// rather than by their own ids.
		defaultService.delete(entityDefName(),"milestoneId",milestoneIds);
	}

}
