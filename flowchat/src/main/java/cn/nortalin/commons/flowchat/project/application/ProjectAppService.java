/*
 * Application service contract for projects, working on ProjectDto and filtered by ProjectQuery
 * through the inherited ApplicationService operations.
 */
package cn.nortalin.commons.flowchat.project.application;

import cn.nortalin.commons.flowchat.project.application.dto.ProjectDto;
import cn.nortalin.commons.flowchat.project.application.query.ProjectQuery;

import com.goldgov.framework.cp.core.application.ApplicationService;

public interface ProjectAppService extends ApplicationService<ProjectDto, ProjectQuery>  {


}
