/*
 * Declares the milestone domain service as a Manager over Milestone entities keyed by String ids,
 * adding nothing else.
 */
package cn.nortalin.commons.flowchat.milestone.domain.service;

import cn.nortalin.commons.flowchat.milestone.domain.entity.Milestone;

import com.goldgov.nortalin.base.core.manager.Manager;

public interface MilestoneService extends Manager<String, Milestone> {

}
