/*
 * Contract for the project domain service, typed by a String key and the Project entity.
 */
package cn.nortalin.commons.flowchat.project.domain.service;

import cn.nortalin.commons.flowchat.project.domain.entity.Project;

import com.goldgov.nortalin.base.core.manager.Manager;

public interface ProjectService extends Manager<String, Project> {
}
