/*
 * Signals that a task's planned start would fall before the end of its preceding related task.
 */
package cn.nortalin.commons.flowchat.core.exception;

import cn.nortalin.commons.flowchat.core.FlowchartTask;

import org.joda.time.DateTime;

public class OverPrevRelateTaskException extends RuntimeException {

    private FlowchartTask prevRelateTask;
    private DateTime planStartTime;

    public OverPrevRelateTaskException(FlowchartTask prevRelateTask, DateTime planStartTime) {
        this.prevRelateTask = prevRelateTask;
        this.planStartTime = planStartTime;
    }

    @Override
    public String getMessage() {
        // The summary is read on each call, so prevRelateTask must be non-null or getMessage
        // throws a NullPointerException.
        return String.format("开始时间不能早于[%s]的结束时间, ", prevRelateTask.getSummary());
    }
}
