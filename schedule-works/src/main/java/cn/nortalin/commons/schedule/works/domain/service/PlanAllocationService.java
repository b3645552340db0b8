/*
 * Plan allocation records are managed through the inherited generic Manager operations, keyed by
 * String ids.
 */
package cn.nortalin.commons.schedule.works.domain.service;

import cn.nortalin.commons.schedule.works.domain.entity.PlanAllocation;

import com.goldgov.nortalin.base.core.manager.Manager;

public interface PlanAllocationService extends Manager<String, PlanAllocation> {
}
