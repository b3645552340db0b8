/*
 * Application-level operations on plan allocations: queries turn a query object into a
 * PlanAllocationCondition and map the returned entities to DTOs, while writes copy DTOs into
 * PlanAllocation entities and persist them through PlanAllocationService. Each change to an
 * existing plan first loads it through getWithNoPermissionDeniedAndNotExisted, which throws when
 * the plan is missing or, with isAuthor true, when the operator is not its author. Progress
 * changes chain together: savePlan and updatePlan call updatePercent when a percent format is
 * given, openPlan stores the start time and then calls updatePercent with 50%, and updatePercent
 * calls finishPlan once the entity reports Done, which stores 100% and publishes the plan through
 * PlanAllocationEventService.
 */
package cn.nortalin.commons.schedule.works.application.impl;

import cn.nortalin.commons.schedule.commons.BaseItemPlanAllocation;
import cn.nortalin.commons.schedule.commons.valueobject.Status;
import cn.nortalin.commons.schedule.works.application.PlanAllocationAppService;
import cn.nortalin.commons.schedule.works.application.dto.PlanAllocationDto;
import cn.nortalin.commons.schedule.works.application.query.PlanAllocationQuery;
import cn.nortalin.commons.schedule.works.domain.condition.PlanAllocationCondition;
import cn.nortalin.commons.schedule.works.domain.entity.PlanAllocation;
import cn.nortalin.commons.schedule.works.domain.service.PlanAllocationService;
import cn.nortalin.commons.schedule.works.domain.service.WorklogService;
import cn.nortalin.commons.schedule.works.event.PlanAllocationEventService;

import com.goldgov.framework.cp.core.constant.BeanCopyMapperConstants;
import com.goldgov.framework.cp.core.dto.UserDTO;
import com.goldgov.nortalin.base.core.entity.valueobject.Creator;
import com.goldgov.nortalin.base.core.entity.valueobject.Modifier;
import com.goldgov.nortalin.base.core.util.DateUtils;
import com.goldgov.nortalin.base.core.util.ExceptionUtils;
import com.goldgov.nortalin.base.core.util.beans.BeanCopyUtils;
import com.goldgov.nortalin.service.Page;
import com.goldgov.nortalin.utils.SpringBeanUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class PlanAllocationAppServiceImpl implements PlanAllocationAppService {

    private final PlanAllocationService planAllocationService;
    private final PlanAllocationEventService planAllocationEventService;

    public PlanAllocationAppServiceImpl(PlanAllocationService planAllocationService,
                                        PlanAllocationEventService planAllocationEventService) {
        this.planAllocationService = planAllocationService;
        this.planAllocationEventService = planAllocationEventService;
    }

    @Override
    public List<PlanAllocationDto> listPlan(PlanAllocationQuery query, Page page) {
        PlanAllocationCondition condition = BeanCopyUtils.copyPropertiesAndRtnTarget(query, PlanAllocationCondition.class, null);

        // A single plan day selects plans that overlap that day: plan start no later than the
        // day's last moment and plan end no earlier than its first, so a plan running from the day
        // before until noon matches.
        Date planDay = query.getPlanDay();
        if(planDay != null){
            condition.setPlanStartTimeEnd(DateUtils.getDayMaxDate(planDay));
            condition.setPlanEndTimeStart(DateUtils.getDayMinDate(planDay));
        }

        Status status = query.getStatus();
        if(status != null){
            switch (status){
                case ToDo: condition.isToDo();break;
                case InProgress: condition.isInProgress();break;
                case Done: condition.isDone();break;
                default: break;
            }
        }

        // An explicit time range must hold exactly two dates with start not after end; it is split
        // into one sub-range per calendar day before reaching the condition.
        if(ArrayUtils.isNotEmpty(query.getPlanTimeRange())){
            Assert.isTrue(query.getPlanTimeRange().length == 2, "planTimeRange must by 2 param");

            Date startDate = query.getPlanTimeRange()[0];
            Date endDate = query.getPlanTimeRange()[1];
            Assert.isTrue(startDate.before(endDate) || startDate.equals(endDate), "param[1] must ge param[0]");

            condition.setPlanRanges(getDateRangeList(startDate, endDate));
        }

        return planAllocationService.list(condition, page).stream()
                .map(planAllocation -> toDto(planAllocation))
                .collect(Collectors.toList());
    }

    @Override
    public Map<Date, List<PlanAllocationDto>> listPlanInDay(PlanAllocationQuery query) {
        // A null page is passed, so the whole filtered list is loaded before it is grouped by day.
        List<PlanAllocationDto> list = listPlan(query, null);

        // Returns null, not an empty map, when nothing matches.
        if(CollectionUtils.isEmpty(list)){
            return null;
        }

        // The day span runs from the earliest plan start to the latest plan end across all
        // matches, so every plan has its start and end day inside the loop below.
        Date minDate = list.stream().min(Comparator.comparing(PlanAllocationDto::getPlanStartTime)).get().getPlanStartTime();
        Date maxDate = list.stream().max(Comparator.comparing(PlanAllocationDto::getPlanEndTime)).get().getPlanEndTime();

        Date tempDate = DateUtils.getDayMinDate(minDate);
        Map<Date, List<PlanAllocationDto>> map = new LinkedHashMap<>();

        // Walks each calendar day from the first day's midnight to the last day's midnight
        // inclusive; the LinkedHashMap keeps the days in ascending order, and a day with no plan
        // still gets an empty list.
        while (tempDate.getTime() <= DateUtils.getDayMinDate(maxDate).getTime()){
            List<PlanAllocationDto> dtoList = map.get(tempDate);
            if(dtoList == null){
                dtoList = new ArrayList<>();
            }

            for(PlanAllocationDto dto : list){
                Date planMinDate = DateUtils.getDayMinDate(dto.getPlanStartTime());
                Date planMaxDate = DateUtils.getDayMaxDate(dto.getPlanEndTime());
                // A plan is listed under a day when that day's midnight falls between the plan's
                // start-day midnight and end-day last moment, so a plan from day 1 noon to day 3
                // morning appears under days 1, 2 and 3.
                if(planMinDate.getTime() <= tempDate.getTime() && planMaxDate.getTime() >= tempDate.getTime()){
                    dtoList.add(dto);
                }
            }

            map.put(tempDate, dtoList);
            tempDate = DateUtils.getDate(tempDate, Calendar.DAY_OF_MONTH, 1);
        }

        return map;
    }

    @Override
    public PlanAllocationDto getPlan(String id) {
        PlanAllocation allocation = planAllocationService.get(id);
        if(allocation != null) {
            return toDto(allocation);
        }
        return null;
    }

    @Override
    public void saveOrUpdatePlanInfoByPlanItem(String planItemId, String planItemType, BaseItemPlanAllocation planAllocation, Creator creator) {
        Assert.notNull(planAllocation, "planAllocation can not be null");
        Assert.hasLength(planItemId, "planItemId can not be null");
        Assert.hasLength(planItemType, "planItemType can not be null");

        // The author is taken from planAllocation.getAuthor(), so that author must be set;
        // createWithPlanItem runs before the lookup because the id it leaves on the entity decides
        // between insert and update.
        PlanAllocation allocation = BeanCopyUtils.copyPropertiesAndRtnTarget(planAllocation, PlanAllocation.class, BeanCopyMapperConstants.DEFAULT_MAPPERS);
        allocation.setAuthorId(planAllocation.getAuthor().getUserId());
        allocation.setAuthorName(planAllocation.getAuthor().getUserName());

        allocation.createWithPlanItem(planItemType, planItemId, creator);
        // Creates the record under that id when no plan exists for it, otherwise overwrites the
        // existing one.
        if(getPlan(allocation.getId()) == null) {
            planAllocationService.createWithPK(allocation, allocation.getId());
        }else{
            planAllocationService.update(allocation);
        }

    }

    @Override
    public void savePlan(PlanAllocationDto dto, Creator creator, boolean isAuthor) {
        Assert.notNull(dto, "dto can not be null");
        Assert.notNull(creator, "creator can not be null");

        PlanAllocation planAllocation = BeanCopyUtils.copyPropertiesAndRtnTarget(dto, PlanAllocation.class, BeanCopyMapperConstants.DEFAULT_MAPPERS);
        // With isAuthor the creator replaces any author on the caller's DTO, which is why the
        // later updatePercent call, built with the creator as modifier, passes the author check.
        if(isAuthor){
            dto.setAuthor(new UserDTO(creator.getCreateUserId(), creator.getCreateUserName()));
        }
        if(dto.getAuthor() != null) {
            planAllocation.setAuthorId(dto.getAuthor().getUserId());
            planAllocation.setAuthorName(dto.getAuthor().getUserName());
        }

        planAllocationService.create(planAllocation.create(creator));

        // Progress is applied only after the plan is created, because updatePercent reloads the
        // plan by id and would throw if it were not stored yet.
        if(StringUtils.isNotEmpty(dto.getPercentFormat())){
            updatePercent(planAllocation.getId(), dto.getPercentFormat(), dto.getActualTimeSeconds(), new Modifier(creator.getCreateUserId(), creator.getCreateUserName(), creator.getCreateOrgId(), creator.getCreateOrgName()), isAuthor);
        }
    }

    @Override
    public void updatePlan(String id, PlanAllocationDto dto, Modifier modifier, boolean isAuthor) {
        Assert.notNull(id, "id can not be null");
        Assert.notNull(dto, "dto can not be null");
        Assert.notNull(modifier, "modifier can not be null");

        getWithNoPermissionDeniedAndNotExisted(id, isAuthor, modifier.getModifyUserId());

        // The author is cleared on the caller's DTO before copying, so the entity built from the
        // request carries no author.
        dto.setAuthor(null);
        // The update is built from the DTO alone rather than from the loaded record; the load
        // above serves only the existence and permission check.
        PlanAllocation modifyAllocation = BeanCopyUtils.copyPropertiesAndRtnTarget(dto, PlanAllocation.class, BeanCopyMapperConstants.DEFAULT_MAPPERS);
        modifyAllocation.setId(id);

        planAllocationService.update(modifyAllocation.modify(modifier));

        if(StringUtils.isNotEmpty(dto.getPercentFormat())){
            updatePercent(modifyAllocation.getId(), dto.getPercentFormat(), dto.getActualTimeSeconds(), modifier, isAuthor);
        }
    }

    @Override
    public void deletePlan(String[] ids, boolean deleteWorklog, Modifier modifier, boolean isAuthor) {
        Assert.notNull(ids, "ids can not be null");

        // All ids are checked before anything is removed, so one missing or foreign plan aborts
        // the whole batch with nothing deleted.
        for(String id : ids) {
            getWithNoPermissionDeniedAndNotExisted(id, isAuthor, modifier.getModifyUserId());
        }

        // Worklogs are removed before their plans; the WorklogService is looked up from the Spring
        // context at call time instead of being injected.
        if(deleteWorklog) {
            WorklogService worklogService = SpringBeanUtils.getBean(WorklogService.class);
            worklogService.removeByPlanAllocationId(ids);
        }

        planAllocationService.removeByIds(ids);
    }

    @Override
    public void openPlan(String id, String percentFormat, Modifier modifier, boolean isAuthor) {
        PlanAllocation planAllocation = getWithNoPermissionDeniedAndNotExisted(id, isAuthor, modifier.getModifyUserId());

        // Only a plan at 0% can be opened; any other percent throws with the plan's name.
        if(planAllocation.getPercent() != 0){
            throw ExceptionUtils.mpe("schedule.works.plan.started", "计划已开始", planAllocation.getName());
        }

        planAllocation.setActualStartTime(new Date());
        planAllocationService.update(planAllocation.modify(modifier));

        // The given percentFormat is not used: opening always sets 50% and resets the actual time
        // to 0 seconds through updatePercent.
        updatePercent(id, "50%", 0, modifier, isAuthor);
    }

    @Override
    public void updatePercent(String id, String percentFormat, Integer actualTimeSeconds, Modifier modifier, boolean isAuthor) {
        PlanAllocation planAllocation = getWithNoPermissionDeniedAndNotExisted(id, isAuthor, modifier.getModifyUserId());

        // A null actualTimeSeconds keeps the stored actual time.
        if(actualTimeSeconds != null){
            planAllocation.setActualTimeSeconds(actualTimeSeconds);
        }

        planAllocationService.update(planAllocation.setPercentByFormat(percentFormat).modify(modifier));

        // The status is read from the entity after setPercentByFormat, so a percent that the
        // entity treats as Done also runs finishPlan, which reloads the plan, stores 100% and
        // publishes the event.
        if(Status.Done.equals(planAllocation.getStatus())){
            finishPlan(id, actualTimeSeconds, modifier, isAuthor);
        }
    }

    @Override
    public void finishPlan(String id, Integer actualTimeSeconds, Modifier modifier, boolean isAuthor) {
        PlanAllocation planAllocation = getWithNoPermissionDeniedAndNotExisted(id, isAuthor, modifier.getModifyUserId());

        if(actualTimeSeconds != null){
            planAllocation.setActualTimeSeconds(actualTimeSeconds);
        }

        // The DTO published below is built from the entity with its status forced to Done before
        // it goes to PlanAllocationEventService.
        planAllocationService.update(planAllocation.setPercentByFormat("100%").modify(modifier));

        PlanAllocationDto planAllocationDto = toDto(planAllocation);
        planAllocationDto.setStatus(Status.Done);
        planAllocationEventService.updatePlanAllocation(planAllocationDto);
    }

    /**
     * Loads a plan or throws when it is missing; with isAuthor true the operator id must equal the
     * plan's author id, while with false any operator passes.
     */
    private PlanAllocation getWithNoPermissionDeniedAndNotExisted(String id, boolean isAuthor, String operatorId){
        PlanAllocation planAllocation = planAllocationService.get(id);
        if(planAllocation == null){
            throw ExceptionUtils.mpe("schedule.works.plan.notnull", "要操作的计划不存在");
        }
        if(isAuthor && !operatorId.equals(planAllocation.getAuthorId())){
            throw ExceptionUtils.mpe("schedule.permissionDenied", "无操作权限");
        }

        return planAllocation;
    }

    /**
     * Splits a range into per-day pieces: the first piece starts at the given start, middle pieces
     * cover whole days and the last one ends at the given end. Example: day 1 15:00 to day 3 10:00
     * gives [day 1 15:00, day 1 end], [day 2 00:00, day 2 end], [day 3 00:00, day 3 10:00]. Equal
     * start and end give an empty list.
     */
    private List<Date[]> getDateRangeList(Date startDate, Date endDate){
        List<Date[]> dayRangeList = new ArrayList<>();
        Date tempDate = startDate;

        while (tempDate.getTime() < endDate.getTime()){
            Date dayMaxDate = DateUtils.getDayMaxDate(tempDate);
            if(dayMaxDate.getTime() >= endDate.getTime()){
                dayMaxDate = endDate;
            }

            dayRangeList.add(new Date[]{tempDate, dayMaxDate});

            // The next piece starts at the following day's midnight, not 24 hours after the
            // previous start.
            tempDate = DateUtils.getDayMinDate(tempDate);
            tempDate = DateUtils.getDate(tempDate, Calendar.DAY_OF_YEAR, 1);
        }
        return dayRangeList;
    }

    /**
     * Status and percent format are set from the entity's getters after the property copy instead
     * of being left to the copy.
     */
    private PlanAllocationDto toDto(PlanAllocation entity){
        PlanAllocationDto planAllocationDto = BeanCopyUtils.copyPropertiesAndRtnTarget(entity, PlanAllocationDto.class, BeanCopyMapperConstants.DEFAULT_MAPPERS);

        planAllocationDto.setStatus(entity.getStatus());
        planAllocationDto.setPercentFormat(entity.getPercentFormat());
        return planAllocationDto;
    }
}
