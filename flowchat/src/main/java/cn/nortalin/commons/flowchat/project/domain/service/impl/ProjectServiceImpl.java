/*
 * Spring service that implements the project domain service by inheriting all of its behavior from
 * BaseManager and adding only the entity definition name.
 */
package cn.nortalin.commons.flowchat.project.domain.service.impl;

import cn.nortalin.commons.flowchat.project.domain.entity.Project;
import cn.nortalin.commons.flowchat.project.domain.service.ProjectService;

import com.goldgov.nortalin.base.core.manager.impl.BaseManager;

import org.springframework.stereotype.Service;

@Service
public class ProjectServiceImpl extends BaseManager<String, Project> implements ProjectService {

    /**
     * Fixed entity definition name handed to the inherited manager.
     */
    @Override
    public String entityDefName() {
        return "fc_project";
    }
}
