package cn.nortalin.commons.schedule.works.application;

import cn.nortalin.commons.schedule.commons.BaseItemPlanAllocation;
import cn.nortalin.commons.schedule.works.application.dto.PlanAllocationDto;
import cn.nortalin.commons.schedule.works.application.query.PlanAllocationQuery;

import com.goldgov.nortalin.base.core.entity.valueobject.Creator;
import com.goldgov.nortalin.base.core.entity.valueobject.Modifier;
import com.goldgov.nortalin.service.Page;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Application service for plan allocations. Every write method takes an isAuthor flag that limits
 * the action to the plan's author. The worklog path always calls updatePlan with true, so the
 * person logging must be the author. Progress is carried as a percent string. The worklog path
 * writes "100%" for Done and "50%" for InProgress, the same fixed value openPlan uses. Actual time
 * is in whole seconds, and that path replaces the stored value rather than adding to it.
 */
public interface PlanAllocationAppService {

    /**
     * 根据查询条件分页查询计划列表
     * @param query
     * @param page
     * @return
     */
    List<PlanAllocationDto> listPlan(PlanAllocationQuery query, Page page);

    /**
     * 查询某个计划项按日分解后的计划列表
     * @param query     需传递相应的计划实例id
     * @return          key为日期，value为相应日期的计划列表
     */
    Map<Date, List<PlanAllocationDto>> listPlanInDay(PlanAllocationQuery query);

    /**
     * 根据id获取计划详情
     * @param id
     * @return
     */
    PlanAllocationDto getPlan(String id);

    /**
     * 保存或更新计划分配，
     * @param planAllocation    计划实例、计划执行人和预估时间必须传递
     * @param creator       这里的id和name会赋值到planAllocation的执行人信息上
     */
    void saveOrUpdatePlanInfoByPlanItem(String planItemId, String planItemType, BaseItemPlanAllocation planAllocation, Creator creator);

    /**
     * 保存计划
     * @param dto   计划计划等相关信息在这里面，预估时间、计划执行人、工时等也在这里处理
     * @param creator   操作的人
     * @param isAuthor  为true时操作人作为计划作者，且只有计划作者才能更新进度
     */
    void savePlan(PlanAllocationDto dto, Creator creator, boolean isAuthor);

    /**
     * 更新计划
     * @param id    计划主键
     * @param dto  计划等相关信息在这里面，预估时间、进度、计划执行人、工时等也在这里处理
     * @param modifier  操作的人
     * @param isAuthor  是不是只有计划作者才能保存
     */
    void updatePlan(String id, PlanAllocationDto dto, Modifier modifier, boolean isAuthor);

    /**
     * 根据主键批量删除计划
     * @param ids   要删除的计划的主键数组
     * @param deleteWorklog     是否同时删除底下的工时
     * @param modifier  删除人
     * @param isAuthor  是不是只有计划作者才能删除
     */
    void deletePlan(String[] ids, boolean deleteWorklog, Modifier modifier, boolean isAuthor);

    /**
     * 开始计划，也就是把计划从未开始更改为进行中
     * 单独写一个这个是为了处理实际时间
     * @param id    计划项的id
     * @param percentFormat 未使用，开始后进度固定为50%
     * @param modifier  操作人
     * @param isAuthor  是否只有计划作者能修改
     */
    void openPlan(String id, String percentFormat, Modifier modifier, boolean isAuthor);

    /**
     * 更新计划进度
     * @param id        计划主键
     * @param percentFormat   0~100
     * @param actualTimeSeconds     实际使用时间（秒）
     * @param modifier  操作人
     * @param isAuthor  是不是只有计划作者才能保存
     */
    void updatePercent(String id, String percentFormat, Integer actualTimeSeconds, Modifier modifier, boolean isAuthor);

    /**
     * 更新计划为完成状态
     * @param id        计划主键
     * @param actualTimeSeconds     实际使用时间（秒）
     * @param modifier  操作人
     * @param isAuthor  是不是只有计划作者才能保存
     */
    void finishPlan(String id, Integer actualTimeSeconds, Modifier modifier, boolean isAuthor);
}
