/*
 * REST endpoints that let the logged-in user list, save and delete their own plan allocations and
 * log time against them. Every handler reads the current user from AuthUserHolder. The list
 * endpoints force that user's id into the author filter, and the write endpoints build a Creator
 * or Modifier from it. Requests are copied by property name into application DTOs or queries and
 * passed to PlanAllocationAppService or WorklogAppService. Results come back wrapped in JsonObject
 * or JsonPageObject.
 */
package cn.nortalin.commons.schedule.works.web;

import cn.nortalin.commons.schedule.commons.valueobject.Status;
import cn.nortalin.commons.schedule.works.application.PlanAllocationAppService;
import cn.nortalin.commons.schedule.works.application.WorklogAppService;
import cn.nortalin.commons.schedule.works.application.dto.PlanAllocationDto;
import cn.nortalin.commons.schedule.works.application.query.PlanAllocationQuery;
import cn.nortalin.commons.schedule.works.web.vo.ListPlanAllocationRequest;
import cn.nortalin.commons.schedule.works.web.vo.ListPlanAllocationResponse;
import cn.nortalin.commons.schedule.works.web.vo.PersonalPlanAllocationMonthView;
import cn.nortalin.commons.schedule.works.web.vo.SavePlanAllocationRequest;
import cn.nortalin.commons.schedule.works.web.vo.SaveWorklogRequest;

import com.goldgov.nortalin.base.core.entity.valueobject.Creator;
import com.goldgov.nortalin.base.core.entity.valueobject.Modifier;
import com.goldgov.nortalin.base.core.util.DateUtils;
import com.goldgov.nortalin.base.core.util.beans.BeanCopyUtils;
import com.goldgov.nortalin.security.principal.AuthUser;
import com.goldgov.nortalin.security.principal.AuthUserHolder;
import com.goldgov.nortalin.service.Page;
import com.goldgov.nortalin.web.json.JsonObject;
import com.goldgov.nortalin.web.json.JsonPageObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/planAllocation/personal")
@Api(tags = "个人计划工作")
@javax.validation.Valid
public class PersonalPlanAllocationController {

    private final PlanAllocationAppService planAllocationAppService;
    private final WorklogAppService worklogAppService;

    public PersonalPlanAllocationController(PlanAllocationAppService planAllocationAppService, WorklogAppService worklogAppService){
        this.planAllocationAppService = planAllocationAppService;
        this.worklogAppService = worklogAppService;
    }

    /**
     * Day view: sets planDay to the current time when it is absent, limits the query to the
     * caller, and returns one page of plans converted to ListPlanAllocationResponse.
     */
    @ApiOperation(value = "01-查询个人计划工作-日视图",notes = "如果planDay为空默认为当天",response = ListPlanAllocationResponse.class,responseContainer = "List")
    @GetMapping(value = "/list/day")
    public JsonObject listPersonalPlanAllocation(@ApiParam(name = "查询对象") ListPlanAllocationRequest request, Page page){
        if(request.getPlanDay() == null){
            request.setPlanDay(new Date());
        }
        request.setAuthorId(AuthUserHolder.getAuthUser().getUserId());//只能查询登录用户的计划工作
        // The query takes its fields from the request by matching property names, including the
        // planDay and authorId just set.
        PlanAllocationQuery query = BeanCopyUtils.copyPropertiesAndRtnTarget(request,PlanAllocationQuery.class, null, new String[0]);
        // The same Page object goes to the service and then into JsonPageObject, so any paging
        // state the service sets on it is what the client receives.
        List<ListPlanAllocationResponse> responseList = planAllocationAppService.listPlan(query, page).stream().map((item) -> BeanCopyUtils.copyPropertiesAndRtnTarget(item, ListPlanAllocationResponse.class, null, new String[0])).collect(Collectors.toList());
        return new JsonPageObject(page,responseList);
    }

    /**
     * Month view: gets the caller's plans grouped by day for one month and loads them into a
     * PersonalPlanAllocationMonthView, passing showNum through.
     */
    @ApiOperation(value = "02-查询个人计划工作-月视图",notes = "默认当前月",response = PersonalPlanAllocationMonthView.DayView.class,responseContainer = "List")
    @GetMapping(value = "/list/month")
    public JsonObject listPersonalPlanAllocationMonthView(@RequestParam @ApiParam("月份，格式为：yyyy-MM") String month,
                                                          @RequestParam @ApiParam(value = "显示数量",example = "2")Integer showNum) {
        // Spring requires both parameters here, so this current-date fallback is reached only when
        // month is sent empty; any other value must parse with the yyyy-MM pattern.
        Date queryDay = new Date();
        if(StringUtils.isNotEmpty(month)){
            queryDay = DateUtils.parseDateStr(month,"yyyy-MM");
        }
        PlanAllocationQuery query = new PlanAllocationQuery();
        query.setAuthorId(AuthUserHolder.getAuthUser().getUserId());
        // The start-time upper bound is the month's last date and the end-time lower bound is its
        // first date. A plan that starts before the month and ends inside it still passes both
        // bounds.
        query.setPlanStartTimeEnd(DateUtils.getMonthMaxDate(queryDay));
        query.setPlanEndTimeStart(DateUtils.getMonthMinDate(queryDay));
        // A null map is skipped, which leaves the month view as init set it up.
        Map<Date,List<PlanAllocationDto>> dateListMap = planAllocationAppService.listPlanInDay(query);
        PersonalPlanAllocationMonthView monthView = new PersonalPlanAllocationMonthView();
        monthView.setShowNum(showNum);
        // init takes the month as yyyy-MM text, so the parsed date is formatted back to that
        // pattern before any day items are added.
        monthView.init(DateUtils.formatDate(queryDay,"yyyy-MM"));
        if(dateListMap != null){
            dateListMap.forEach((k,v) -> monthView.addItem(k,v));
        }
        return new JsonObject(monthView);
    }

    /**
     * Updates the plan with the request's id when one is given, otherwise creates a new plan. The
     * current user is recorded as modifier or creator to match.
     */
    @ApiOperation("03-保存/更新个人工作")
    @PostMapping(value="/save")
    public JsonObject savePersonalPlanAllocation(@javax.validation.Valid @RequestBody SavePlanAllocationRequest request){
        PlanAllocationDto dto = BeanCopyUtils.copyPropertiesAndRtnTarget(request,PlanAllocationDto.class, null, new String[0]);
        AuthUser authUser = AuthUserHolder.getAuthUser();

        if(StringUtils.isNotEmpty(request.getId())){
            // Only user id, display name and org id are filled; the fourth argument is passed as
            // null.
            Modifier modifier = new Modifier(authUser.getUserId(),
                    authUser.getUserDisplayName(),
                    authUser.getOrgId(),
                    null);
            planAllocationAppService.updatePlan(request.getId(),dto,modifier,true);
        }else{
            Creator creator = new Creator(authUser.getUserId(),
                    authUser.getUserDisplayName(),
                    authUser.getOrgId(),
                    null);
            planAllocationAppService.savePlan(dto,creator,true);
        }
        return JsonObject.SUCCESS;
    }

    /**
     * Deletes the plans with the given ids and records the current user as modifier; ids is a
     * required request parameter.
     */
    @ApiOperation("04-删除个人工作")
    @DeleteMapping(value="/delete")
    public JsonObject deletePersonalPlanAllocation(@NotNull @RequestParam String[] ids){
        AuthUser authUser = AuthUserHolder.getAuthUser();
        Modifier modifier = new Modifier(authUser.getUserId(),
                authUser.getUserDisplayName(),
                authUser.getOrgId(),
                null);
        planAllocationAppService.deletePlan(ids,true,modifier,true);
        return JsonObject.SUCCESS;
    }

    /**
     * Logs actual start and end times, seconds spent, a text body and an optional status against
     * one plan allocation. The current time is stamped as the log time and the caller is recorded
     * as modifier.
     */
    @ApiOperation(value = "05-登记消耗", notes = "只保留一条消耗，每次更新")
    @PostMapping("/logging/update")
    public JsonObject logWorklog(@javax.validation.Valid @RequestBody SaveWorklogRequest request){
        AuthUser authUser = AuthUserHolder.getAuthUser();
        Modifier modifier = new Modifier(authUser.getUserId(),
                authUser.getUserDisplayName(),
                authUser.getOrgId(),
                null);
        // An empty or missing status becomes null and is never handed to Status.valueOf; any other
        // value is passed to valueOf exactly as sent.
        worklogAppService.logOrUpdate(request.getPlanAllocationId(), StringUtils.isNotEmpty(request.getStatus())?Status.valueOf(request.getStatus()):null,request.getActualStartTime(),
                request.getActualEndTime(), new Date(), request.getLogSeconds(), request.getLogBody(), modifier);
        return JsonObject.SUCCESS;
    }
}
