/*
 * Records a worklog against a plan allocation and then writes the matching status, progress and
 * actual times onto the plan itself. Worklogs are read and written through WorklogService, the
 * plan is reloaded and updated through PlanAllocationAppService, and the updated plan DTO is then
 * published through PlanAllocationEventService.
 */
package cn.nortalin.commons.schedule.works.application.impl;

import cn.nortalin.commons.schedule.commons.valueobject.Status;
import cn.nortalin.commons.schedule.works.application.PlanAllocationAppService;
import cn.nortalin.commons.schedule.works.application.WorklogAppService;
import cn.nortalin.commons.schedule.works.application.dto.PlanAllocationDto;
import cn.nortalin.commons.schedule.works.domain.entity.Worklog;
import cn.nortalin.commons.schedule.works.domain.service.WorklogService;
import cn.nortalin.commons.schedule.works.event.PlanAllocationEventService;

import com.goldgov.nortalin.base.core.entity.valueobject.Creator;
import com.goldgov.nortalin.base.core.entity.valueobject.Modifier;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service
public class WorklogAppServiceImpl implements WorklogAppService {

    private final WorklogService worklogService;
    private final PlanAllocationAppService planAllocationAppService;
    private final ApplicationContext applicationContext;
    private final PlanAllocationEventService planAllocationEventService;

    public WorklogAppServiceImpl(WorklogService worklogService, PlanAllocationAppService planAllocationAppService,
                                 ApplicationContext applicationContext, PlanAllocationEventService planAllocationEventService) {
        this.worklogService = worklogService;
        this.planAllocationAppService = planAllocationAppService;
        this.applicationContext = applicationContext;
        this.planAllocationEventService = planAllocationEventService;
    }

    @Override
    public void logOrUpdate(String planAllocationId, Status status, Date actualStartTime, Date actualEndTime,
                            Date logDate, Integer logSeconds, String logBody, Modifier modifier) {
        // A plan keeps at most one worklog here: the first one returned is overwritten, and a new
        // one is created only when none exists.
        List<Worklog> worklogs = worklogService.getWorklogByPlanAllocationId(planAllocationId);

        Worklog worklog;
        if(CollectionUtils.isNotEmpty(worklogs)){
            worklog = worklogs.get(0);
        }else{
            worklog = new Worklog();
            worklog.setPlanAllocationId(planAllocationId);
        }

        worklog.setLogDate(logDate);
        worklog.setLogSeconds(logSeconds);
        worklog.setLogBody(logBody);
        worklog.setLogTime(new Date());
        // The modifier becomes the log's author on every call, replacing any earlier author.
        worklog.setAuthorId(modifier.getModifyUserId());
        worklog.setAuthorName(modifier.getModifyUserName());

        // A non-empty id means the worklog came from storage and is updated; a new one is created
        // with a Creator built from the same user and org as the modifier.
        if(StringUtils.isNotEmpty(worklog.getId())){
            worklogService.update(worklog.modify(modifier));
        }else{
            worklogService.create(worklog.create(new Creator(modifier.getModifyUserId(), modifier.getModifyUserName(), modifier.getModifyOrgId(), modifier.getModifyOrgName())));
        }

        //更新计划项的状态、进度（已完成为100%，进行中为50%）和实际时间
        PlanAllocationDto plan = planAllocationAppService.getPlan(planAllocationId);
        plan.setStatus(status);

        // Done maps to 100% and InProgress to 50%; other statuses keep the percent the plan
        // already had.
        if(Status.Done.equals(status)) {
            plan.setPercentFormat("100%");
        }else if(Status.InProgress.equals(status)){
            plan.setPercentFormat("50%");
        }

        if(actualStartTime != null){
            plan.setActualStartTime(actualStartTime);
        }
        if(actualEndTime != null){
            plan.setActualEndTime(actualEndTime);
        }

        // The logged seconds replace the plan's actual time rather than adding to it.
        if(logSeconds != null){
            plan.setActualTimeSeconds(logSeconds);
        }

        // isAuthor is true here, so updatePlan throws unless the modifier is the plan's author;
        // because the plan carries a percent format, updatePlan also runs updatePercent and, for a
        // Done plan, finishPlan with its own event.
        planAllocationAppService.updatePlan(planAllocationId, plan, modifier, true);
        planAllocationEventService.updatePlanAllocation(plan);
    }
}
