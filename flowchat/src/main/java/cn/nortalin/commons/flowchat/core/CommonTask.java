/*
 * Read-only view of a Gantt task: identity, type and status, plan and actual times, completion,
 * its predecessor, and subtasks that are CommonTasks too, so tasks form a tree.
 */
package cn.nortalin.commons.flowchat.core;

import java.math.BigDecimal;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 甘特图任务的公共属性
 */
public interface CommonTask {

    String getTaskId();

    String getSummary();

    String getTaskType();

    String getTaskStatus();

    DateTime getPlanStartTime();

    DateTime getPlanFinishTime();

    DateTime getActualStartTime();

    DateTime getActualFinishTime();

    BigDecimal getCompletePercent();

    /** 前驱节点编号 */
    String getPrevRelateNo();

    /** 前驱节点简述 */
    String getPrevRelateName();

    List<? extends CommonTask> getSubTasks();
}
