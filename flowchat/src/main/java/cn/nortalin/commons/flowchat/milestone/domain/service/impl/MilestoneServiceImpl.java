/*
 * Spring service that gets all of its milestone manager behaviour from BaseManager and supplies
 * only the entity definition name.
 */
package cn.nortalin.commons.flowchat.milestone.domain.service.impl;

import cn.nortalin.commons.flowchat.milestone.domain.entity.Milestone;
import cn.nortalin.commons.flowchat.milestone.domain.service.MilestoneService;

import com.goldgov.nortalin.base.core.manager.impl.BaseManager;

import org.springframework.stereotype.Service;

@Service
public class MilestoneServiceImpl extends BaseManager<String, Milestone> implements MilestoneService {

    /**
     * The fixed definition name fc_milestone is handed to the inherited manager for this entity
     * type.
     */
    @Override
    public String entityDefName() {
        return "fc_milestone";
    }
}
