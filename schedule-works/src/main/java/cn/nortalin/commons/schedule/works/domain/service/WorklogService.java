/*
 * Work log manager contract that adds, to the generic Manager operations, bulk removal and lookup
 * of logs by their plan allocation id.
 */
package cn.nortalin.commons.schedule.works.domain.service;

import cn.nortalin.commons.schedule.works.domain.entity.Worklog;

import com.goldgov.nortalin.base.core.manager.Manager;

import java.util.List;

public interface WorklogService extends Manager<String, Worklog> {

    void removeByPlanAllocationId(String... ids);

    List<Worklog> getWorklogByPlanAllocationId(String id);

}
