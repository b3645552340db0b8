package cn.nortalin.commons.flowchat.core;

/**
 * Operations that can be performed on a task.
 */
public enum TaskOperation {
	/** 创建任务 */
	CREATE ,
	/** 删除任务 */
	REM ,
	/** 设置父任务 */
	SET_PARENT ,
	/** 设置前置任务 */
	SET_PREV_RELATE_TASK ,
	/** 删除前置任务 */
	REM_PREV_RELATE_TASK ,
	/** 设置计划时间 */
	SET_PLAN_TIME ,
	/** 设置完成百分比 */
	SET_COMPLETE_PERCENT ,
	/** 设置实际时间 */
	SET_ACTUAL_TIME ,
	SET_SORT
	;
}
