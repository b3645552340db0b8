/*
 * Spring service that binds the generic BaseManager to plan allocation records and names the
 * entity definition they are stored under.
 */
package cn.nortalin.commons.schedule.works.domain.service.impl;

import cn.nortalin.commons.schedule.works.domain.entity.PlanAllocation;
import cn.nortalin.commons.schedule.works.domain.service.PlanAllocationService;

import com.goldgov.nortalin.base.core.manager.impl.BaseManager;

import org.springframework.stereotype.Service;

@Service
public class PlanAllocationServiceImpl extends BaseManager<String, PlanAllocation> implements PlanAllocationService {
    /**
     * The returned name is the entity definition that inherited BaseManager operations act on.
     */
    @Override
    public String entityDefName() {
        return "p_plan_allocation";
    }
}
