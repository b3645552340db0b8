/*
 * Constants naming the plan allocation event module and its update action.
 */
package cn.nortalin.commons.schedule.works.event;

public class PlanAllocationEventConstant {
    public static final String MODULE_NAME = "计划工作事件";
    public static final String MODULE_CODE = "planAllocation";
    public static final String UPDATE_ACTION_NAME = "update";
}
