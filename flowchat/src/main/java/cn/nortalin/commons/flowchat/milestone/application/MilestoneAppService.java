/*
 * Framework application service for milestones, typed to MilestoneDto data and MilestoneQuery
 * criteria; it adds no methods of its own.
 */
package cn.nortalin.commons.flowchat.milestone.application;

import cn.nortalin.commons.flowchat.milestone.application.dto.MilestoneDto;
import cn.nortalin.commons.flowchat.milestone.application.query.MilestoneQuery;

import com.goldgov.framework.cp.core.application.ApplicationService;

public interface MilestoneAppService extends ApplicationService<MilestoneDto, MilestoneQuery> {


}
