/*
 * Spring service for work log persistence over BaseManager, bound to the p_worklog entity
 * definition. Bulk removal goes through the inherited defaultService and matches on the
 * planAllocationId field. Lookup builds a WorklogCondition filtered on that same id and runs it
 * through the inherited list method.
 */
package cn.nortalin.commons.schedule.works.domain.service.impl;

import cn.nortalin.commons.schedule.works.domain.condition.WorklogCondition;
import cn.nortalin.commons.schedule.works.domain.entity.Worklog;
import cn.nortalin.commons.schedule.works.domain.service.WorklogService;

import com.goldgov.nortalin.base.core.manager.impl.BaseManager;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class WorklogServiceImpl extends BaseManager<String, Worklog> implements WorklogService {
    @Override
    public String entityDefName() {
        return "p_worklog";
    }

    @Override
    public void removeByPlanAllocationId(String... ids) {
        // Deletes every work log whose planAllocationId equals any of the given ids, so one call
        // can clear the logs of several allocations.
        defaultService.delete(entityDefName(), "planAllocationId",ids);
    }

    @Override
    public List<Worklog> getWorklogByPlanAllocationId(String id){
        // Only planAllocationId is set on the condition, so it is the only filter applied.
        WorklogCondition condition = new WorklogCondition();
        condition.setPlanAllocationId(id);
        return super.list(condition,null);
    }
}
