package cn.nortalin.commons.schedule.works.application;

import cn.nortalin.commons.schedule.commons.valueobject.Status;

import com.goldgov.nortalin.base.core.entity.valueobject.Modifier;

import java.util.Date;

/**
 * Each call updates the allocation's first existing worklog instead of adding one. It also pushes
 * status, progress and actual time onto the plan.
 */
public interface WorklogAppService {

    /**
     * 记录工作日志，若已有工作日志，做的操作为更新
     * @param planAllocationId  计划分配表id
     * @param status            计划分配的状态
     * @param actualTimeStart   实际开始时间
     * @param actualTimeEnd     实际结束时间
     * @param logDate           日志日期
     * @param logSeconds        花费的时间（秒）
     * @param logBody           日志内容
     * @param modifier          修改人
     */
    void logOrUpdate(String planAllocationId, Status status, Date actualTimeStart, Date actualTimeEnd,
                     Date logDate, Integer logSeconds, String logBody, Modifier modifier);
}
