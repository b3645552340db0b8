/*
 * Models one node of a Gantt-style plan: it holds planned and actual times, a completion fraction
 * and effort in milliseconds, and links to a parent, subtasks, one predecessor and its successors.
 * Tasks are filled either from a stored Task entity by init or by one of the create overloads, and
 * both must run before linking, since the linking code reads plan times. Each mutating method
 * reports a BaseOperation carrying the task number and a TaskOperation to the observer registered
 * in the constructor. A plan-time change pushes overlapping successors to start one day after this
 * task's finish. Each parent then recomputes its span and completion from its subtasks, up to the
 * root.
 */
package cn.nortalin.commons.flowchat.core;

import cn.nortalin.commons.flowchat.core.exception.OverPrevRelateTaskException;
import cn.nortalin.commons.flowchat.core.observer.FlowchartTaskObserver;
import cn.nortalin.commons.flowchat.core.operate.BaseOperation;
import cn.nortalin.commons.flowchat.task.domain.entity.Task;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.goldgov.nortalin.base.core.util.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.springframework.util.CollectionUtils;

/**
 * @description <p>
 *              绘图甘特图的任务节点
 *              </p>
 */
public class FlowchartTask extends Observable implements CommonTask {

    // ==== 数据库属性 ====
    /** 任务ID */
    private String                    taskId;
    /** 任务摘要 */
    private String                    summary;
    /** 任务编号 */
    private String                    taskNo;
    /**
     * 任务类型（ WBS：工作阶段，作用时序线，不能对接前期、后继；
     * ACTIVITY：工作活动，作用单元活动，
     * WORKTASK：工作任务，作用具体一件或一批事务，可以设置实现、验收内容，内容单位，工作量 ）
     */
    private String                    taskType;
    /** 任务状态 */
    private String                    taskStatus;
    /** 计划开始时间 */
    private DateTime                  planStartTime;
    /** 计划结束时间 */
    private DateTime                  planFinishTime;
    /** 实际开始时间 */
    private DateTime                  actualStartTime;
    /** 实际结束时间 */
    private DateTime                  actualFinishTime;
    /** 完成百分比 */
    private BigDecimal                completePercent = BigDecimal.ZERO;
    /** 计划工作量时间 */
    private BigDecimal                planMills       = BigDecimal.ZERO;
    /** 实际完成工作量时间 */
    private BigDecimal                completeMills   = BigDecimal.ZERO;


    /**
     * 前置任务
     */
    @JsonIgnore
    private FlowchartTask prevRelateTask;
    /** 在任务完成后可开始的任务 */
    @JsonIgnore
    private List<FlowchartTask> nextRelateTasks = new ArrayList<>();

    /**
     * 上级任务
     */
    @JsonIgnore
    private FlowchartTask parentTask;
    /**
     * 下级任务
     */
    private List<FlowchartTask> subTasks = new ArrayList<>();

    /** 任务序号 */
    private Integer             taskSort;
    /** 角色编号 */
    private String              roleNo;
    /** 资源编号 */
    private String              resNo;
    /** 成果标识 */
    private String              sPoint;
    /** 工作实施编号 */
    private String              impNo;
    /** 工作规划编号 */
    private String              warNo;
    /** 活动版本号 */
    private Integer             version;
    /** 内容单位 */
    private String              ext1;
    /** 工作量 */
    private String              ext2;
    /** 内容单位 */
    private String              ext3;
    /** 工作量 */
    private String              ext4;
    /** 图形化标识 */
    private String              ext5;

    /**
     * Every instance registers the same FlowchartTaskObserver.SINGLETON, so each notifyObservers
     * call below reaches that one observer.
     */
    public FlowchartTask() {
        super.addObserver(FlowchartTaskObserver.SINGLETON);
    }

    public FlowchartTask init(Task task){
        this.taskId = task.getId();
        this.summary = task.getSummary();
        this.taskNo = task.getTaskNo();
        this.taskType = task.getTaskType();
        if(task.getPlanStartTime() != null){
            this.planStartTime = new DateTime(task.getPlanStartTime());
        }
        if(task.getPlanFinishTime() != null){
            this.planFinishTime = new DateTime(task.getPlanFinishTime());
        }
        if(task.getActualStartTime() != null){
            this.actualStartTime = new DateTime(task.getActualStartTime());
        }
        if(task.getActualFinishTime() != null){
            this.actualFinishTime = new DateTime(task.getActualFinishTime());
        }
        Double completePercent = task.getCompletePercent();
        if(completePercent == null){
            completePercent = 0D;
        }
        if(completePercent >= 1D){
            taskStatus = "Done";
        }else if(completePercent > 0D) {
            taskStatus = "InProgress";
        }else{
            taskStatus = "ToDo";
        }
        // BigDecimal(double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827….
        this.completePercent = new BigDecimal(completePercent.doubleValue());
        // millsBetween dereferences both plan times, hence the guard. For a two-day span of
        // 172800000 ms at 0.5, completeMills is 86400000.
        if(this.planStartTime != null && this.planFinishTime != null){
            this.completeMills = new BigDecimal(this.millsBetween()).multiply(this.completePercent);
        }

        this.taskSort = task.getTaskSort();
        this.roleNo = task.getRoleNo();
        this.resNo = task.getResNo();
        this.sPoint = task.getSPoint();
        this.impNo = task.getImpNo();
        this.warNo = task.getWarNo();
        this.version = task.getVersion();
        this.ext1 = task.getExt1();
        this.ext2 = task.getExt2();
        this.ext3 = task.getExt3();
        this.ext4 = task.getExt4();
        this.ext5 = task.getExt5();
        return this;
    }

    /**
     * 创建一个图任务，状态为待办，并通知观察者
     */
    public FlowchartTask create(String taskId, String summary, String taskNo, String taskType, DateTime planStartTime, DateTime planFinishTime, Integer sort) {
        this.taskId = taskId;
        this.summary = summary;
        this.taskNo = taskNo;
        this.taskType = taskType;
        this.planStartTime = planStartTime;
        this.planFinishTime = planFinishTime;

        // Giving a WBS task a finish equal to its start makes its millsBetween zero.
        if ("WBS".equals(taskType)) {// WBS 的计划结束时间与开始时间相同
            this.planFinishTime = planStartTime;
        }

        this.taskStatus = "ToDo";

        this.taskSort = sort;

        // Observable only delivers a notification after setChanged, so each notify in this class
        // is preceded by it.
        super.setChanged();
        super.notifyObservers(new BaseOperation(this.taskNo, TaskOperation.CREATE));

        return this;
    }

    /**
     * 创建一个图任务，序号为 1
     */
    public FlowchartTask create(String taskNo, String taskType, DateTime planStartTime, DateTime planFinishTime) {
        // Leaves the id and summary null and sets the sort number to 1.
        return create(null, null, taskNo, taskType, planStartTime, planFinishTime, 1);
    }

    public FlowchartTask create(String taskNo,String taskType, String planStartTime, String planFinishTime) {
        // Both strings are parsed with the pattern yyyy-MM-dd.
        return create(taskNo, taskType, new DateTime(DateUtils.parseDateStr(planStartTime, "yyyy-MM-dd")), new DateTime(DateUtils.parseDateStr(planFinishTime, "yyyy-MM-dd")) );
    }

    public FlowchartTask create(String taskNo ,String taskType) {
        // Starts at midnight tomorrow and finishes at the following midnight. Called at any hour
        // of day D, it plans D+1 00:00 to D+2 00:00, which is 86400000 ms.
        DateTime time = DateTime.now().plusDays(1).withTime(0, 0, 0, 0);
        return create(taskNo,taskType, time, time.plusDays(1));
    }

    /**
     * 添加一个任务的父节点，并重新计算父节点的计划时间与完成百分比
     */
    public FlowchartTask setParentTask(FlowchartTask parentTask) {
        // parentTask must be non-null. Any former parent keeps this task in its subTasks list;
        // only removeParentLink removes such an entry.
        this.parentTask = parentTask;

        super.setChanged();
        super.notifyObservers(new BaseOperation(this.taskNo, TaskOperation.SET_PARENT));
        // The child is added before the parent recomputes, so its times and effort are counted.
        parentTask.addSubTask(this);
        // Plan time is recomputed first because calculateCompletePercent divides by the parent's
        // plan effort, which calculatePlanTime sets.
        parentTask.calculatePlanTime();
        parentTask.calculateCompletePercent();
        return this;
    }

    public FlowchartTask setPrevRelateTask(FlowchartTask prevRelateTask) {
        // This is assigned before the shift below so that setPlanTime's predecessor check applies
        // to the new start.
        this.prevRelateTask = prevRelateTask;
        super.setChanged();
        super.notifyObservers(new BaseOperation(this.taskNo, TaskOperation.SET_PREV_RELATE_TASK));
        prevRelateTask.nextRelateTasks.add(this);
        // An overlap is a predecessor finish that is not before this start. Example: the
        // predecessor ends on day 10 and this task runs day 10 to day 12, so it moves to day 11
        // through day 13.
        if (!prevRelateTask.getPlanFinishTime().isBefore(planStartTime)) {// 如果关联后继任务开始日期后移
            // The duration is captured before the move so that the shifted task keeps its length.
            long mills = this.millsBetween();
            DateTime planStartTime = getNextRelateTaskStartTime(prevRelateTask.getPlanFinishTime());
            setPlanTime(planStartTime, planStartTime.plus(mills));
        }

        return this;
    }

    public FlowchartTask removeNextRelateTasks() {
        // Each successor's back reference is cleared by direct field access, and each successor
        // sends its own REM_PREV_RELATE_TASK notification. The list is then replaced by a new
        // empty one.
        if (!CollectionUtils.isEmpty(nextRelateTasks)) {
            for (FlowchartTask nextRelateTask : nextRelateTasks) {
                nextRelateTask.prevRelateTask = null;
                nextRelateTask.setChanged();
                nextRelateTask.notifyObservers(new BaseOperation(nextRelateTask.taskNo, TaskOperation.REM_PREV_RELATE_TASK));
            }
            nextRelateTasks = new ArrayList<>();
        }
        return this;
    }

    public FlowchartTask remove() {
        this.removeNextRelateTasks();
        super.setChanged();
        // Successors are unlinked before the REM notification, and subtasks are removed
        // depth-first after it. The parent's subTasks and the predecessor's nextRelateTasks are
        // left as they are.
        super.notifyObservers(new BaseOperation(this.taskNo, TaskOperation.REM));

        if(!CollectionUtils.isEmpty(subTasks)){
            for (FlowchartTask subTask : subTasks) {
                subTask.remove();
            }
        }
        return this;
    }

    public FlowchartTask removeParentLink(){
        if(getParentTask() != null){
            // The match is by taskNo, so every subtask sharing this number is dropped. This task's
            // own parentTask field stays set.
            getParentTask().getSubTasks().removeIf(v-> v.getTaskNo().equals(this.taskNo));
            getParentTask().calculatePlanTime();
            getParentTask().calculateCompletePercent();
        }
        return this;
    }

    /**
     * 设置计划开始时间与计划结束时间
     * @param planStartTime
     * @param planFinishTime
     */
    public FlowchartTask setPlanTime(DateTime planStartTime, DateTime planFinishTime) {

        // 计划开始时间早于前置任务的计划结束时间时抛出异常
        if (prevRelateTask != null) {
            // A start equal to the predecessor's finish is accepted; only a strictly earlier start
            // throws.
            if (planStartTime.isBefore(prevRelateTask.getPlanFinishTime())) {
                throw new OverPrevRelateTaskException(prevRelateTask, planStartTime);
            }
        }
        this.planStartTime = planStartTime;
        this.planFinishTime = planFinishTime;
        super.setChanged();
        super.notifyObservers(new BaseOperation(this.taskNo, TaskOperation.SET_PLAN_TIME));

        // 如果原关联后继任务开始日期早于计划甘特时间，则将其后移
        if (!CollectionUtils.isEmpty(nextRelateTasks)) {
            for (FlowchartTask nextRelateTask : nextRelateTasks) {
                // A successor starting on or before the new finish moves to finish plus one day
                // and keeps its duration. Because the move goes through setPlanTime, it cascades
                // along the whole chain of successors.
                if (nextRelateTask != null && !this.planFinishTime.isBefore(nextRelateTask.getPlanStartTime())) {
                    long duration = nextRelateTask.millsBetween();
                    DateTime nextPlanStartTime = getNextRelateTaskStartTime(planFinishTime);
                    nextRelateTask.setPlanTime(nextPlanStartTime, nextPlanStartTime.plus(duration));
                }
            }
        }

        // Ancestors are refreshed after successors have moved, each one recomputing its span and
        // completion from its subtasks.
        if (getParentTask() != null) {
            getParentTask().calculatePlanTime();
            getParentTask().calculateCompletePercent();
        }

        return this;
    }

    /**
     * Records the summed subtask effort before applying the span; used only by calculatePlanTime.
     */
    private FlowchartTask setPlanTime(DateTime planStartTime, DateTime planFinishTime, long planMills) {
        this.planMills = new BigDecimal(planMills);
        setPlanTime(planStartTime, planFinishTime);
        return this;
    }

    public FlowchartTask setCompletePercent(BigDecimal completePercent) {

        this.completePercent = completePercent;
        // 更新完成工作量时间
        this.completeMills = new BigDecimal(this.millsBetween()).multiply(this.completePercent);
        // 更新状态
        if (this.completePercent.compareTo(BigDecimal.ONE) >= 0) {
            // A fraction at or above one is capped, so 1.5 becomes 1 and completeMills equals the
            // full span.
            this.completePercent = BigDecimal.ONE;
            this.completeMills = new BigDecimal(this.millsBetween());
            this.taskStatus = "Done";
        } else if (this.completePercent.compareTo(BigDecimal.ZERO) > 0) {
            this.taskStatus = "InProgress";
        } else {
            this.taskStatus = "ToDo";
        }

        super.setChanged();
        super.notifyObservers(new BaseOperation(this.taskNo, TaskOperation.SET_COMPLETE_PERCENT));

        // Only completion propagates upward here; the parent's plan time is not recomputed.
        if (getParentTask() != null) {
            getParentTask().calculateCompletePercent();
        }
        return this;
    }

    public FlowchartTask setActualTime(DateTime actualStartTime, DateTime actualFinishTime) {
        this.actualStartTime = actualStartTime;
        this.actualFinishTime = actualFinishTime;
        super.setChanged();
        super.notifyObservers(new BaseOperation(this.taskNo, TaskOperation.SET_ACTUAL_TIME));
        return this;
    }

    public FlowchartTask setTaskSort(Integer taskSort){
        this.taskSort = taskSort;
        super.setChanged();
        super.notifyObservers(new BaseOperation(this.taskNo, TaskOperation.SET_SORT));

        return this;
    }


    // =============== Private Method ===============
    /**
     * 根据子任务汇总计算计划时间，并向上级任务传递
     */
    private void calculatePlanTime() {
        // The span is the earliest subtask start to the latest subtask finish, and the effort is
        // the sum of the subtasks' getPlanMills. Example: subtasks from day 1 to day 3 and day 2
        // to day 5, both with zero planMills, give the span day 1 to day 5 and an effort of 2+3=5
        // days in ms.
        if (!CollectionUtils.isEmpty(subTasks)) {
            // Comparator.comparing throws NullPointerException if any subtask has a null plan
            // start or finish.
            DateTime planStartTime = subTasks.stream().min(Comparator.comparing(FlowchartTask::getPlanStartTime)).get().getPlanStartTime();
            DateTime planFinishTime = subTasks.stream().max(Comparator.comparing(FlowchartTask::getPlanFinishTime)).get().getPlanFinishTime();
            long planMills = subTasks.stream().mapToLong(s -> s.getPlanMills().longValue()).sum();
            // setPlanTime already recomputes the parent, and the call below climbs again, so
            // ancestors may be recomputed more than once per change.
            setPlanTime(planStartTime, planFinishTime, planMills);
        }

        if (getParentTask() != null) {
            getParentTask().calculatePlanTime();
        }
    }

    /**
     * 根据子任务完成工作量时间与计划工作量时间计算完成百分比，并向上级任务传递
     */
    private void calculateCompletePercent() {
        if (!CollectionUtils.isEmpty(subTasks)) {
            // Example: subtask completeMills of 1 and 2 days against a plan effort of 5 days gives
            // 3/5 = 0.6000. setCompletePercent then resets this task's completeMills to its own
            // span times 0.6.
            long completeMills = subTasks.stream().mapToLong(s -> s.getCompleteMills().longValue()).sum();
            BigDecimal completeDec = new BigDecimal(completeMills);
            BigDecimal planMills = getPlanMills();
            // BigDecimal.equals also compares scale, but new BigDecimal(long) has scale 0, so a
            // zero effort matches here and the division is avoided. That zero arises only when the
            // span itself is zero, for example for WBS.
            if (BigDecimal.ZERO.equals(planMills)) {
                setCompletePercent(BigDecimal.ZERO);
            } else {
                // The quotient is rounded to four decimal places using half-up rounding.
                setCompletePercent(completeDec.divide(planMills, 4, BigDecimal.ROUND_HALF_UP));
            }
        }

        if (getParentTask() != null) {
            getParentTask().calculateCompletePercent();
        }
    }

    private FlowchartTask addSubTask(FlowchartTask subTask) {
        subTasks.add(subTask);
        return this;
    }

    /**
     * 计算计划开始与计划结束之间的毫秒数
     * @return
     */
    private long millsBetween() {
        // Both plan times must be non-null. The result is negative if the finish is before the
        // start.
        return planFinishTime.getMillis() - planStartTime.getMillis();
    }

    private BigDecimal getPlanMills() {
        // ACTIVITY tasks always use their own span. Other types use the stored planMills, falling
        // back to the span while it is zero.
        if("ACTIVITY".equals(taskType)){
            return new BigDecimal(this.millsBetween());
        }
        return planMills.equals(BigDecimal.ZERO) ? new BigDecimal(this.millsBetween()) : planMills;
    }

    private DateTime getNextRelateTaskStartTime(DateTime prevRelateTaskFinishTime) {
        // A successor starts one calendar day after its predecessor finishes.
        return prevRelateTaskFinishTime.plusDays(1);
    }

    /**
     * 前驱节点编号
     *
     * @return
     */
    @Override
    public String getPrevRelateNo() {
        // Returns null when there is no predecessor.
        return getPrevRelateTask() == null ? null : getPrevRelateTask().getTaskNo();
    }

    /**
     * 前驱节点简述
     *
     * @return
     */
    @Override
    public String getPrevRelateName() {
        return getPrevRelateTask() == null ? null : getPrevRelateTask().getSummary();
    }

    public int getPlanPer(){
        DateTime planFinishTime = getPlanFinishTime();
        DateTime planStartTime = getPlanStartTime();
        if(planFinishTime == null || planStartTime == null){
            return 0;
        }
        // Joda counts whole hours, truncating, so 36.5 hours gives 36. The method returns 0 if
        // either time is missing.
        Hours hours = Hours.hoursBetween(planStartTime, planFinishTime);
        return hours.getHours();
    }
    public int getActualPer(){
        DateTime actualFinishTime = getActualFinishTime();
        DateTime actualStartTime = getActualStartTime();
        if(actualFinishTime == null || actualStartTime == null){
            return 0;
        }
        // Uses the same whole-hour rule as getPlanPer, applied to the actual times.
        Hours hours = Hours.hoursBetween(actualStartTime, actualFinishTime);
        return hours.getHours();
    }

    // =====================================================
    // ================= Getter Setter =====================
    // =====================================================
    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    public String getTaskNo() {
        return taskNo;
    }

    @Override
    public String getTaskType() {
        return taskType;
    }

    @Override
    public String getTaskStatus() {
        return taskStatus;
    }

    @Override
    public DateTime getPlanStartTime() {
        return planStartTime;
    }

    @Override
    public DateTime getPlanFinishTime() {
        return planFinishTime;
    }

    @Override
    public DateTime getActualStartTime() {
        return actualStartTime;
    }

    @Override
    public DateTime getActualFinishTime() {
        return actualFinishTime;
    }

    @Override
    public BigDecimal getCompletePercent() {
        return completePercent;
    }

    public BigDecimal getCompleteMills() {
        return completeMills;
    }

    public FlowchartTask getPrevRelateTask() {
        return prevRelateTask;
    }

    /**
     * Returns the live list rather than a copy, so caller edits change the links directly.
     */
    public List<FlowchartTask> getNextRelateTasks() {
        return nextRelateTasks;
    }

    public FlowchartTask getParentTask() {
        return parentTask;
    }

    @Override
    public List<FlowchartTask> getSubTasks() {
        // Returns the live list, which removeParentLink edits through this getter.
        return subTasks;
    }

    public Integer getTaskSort() {
        return taskSort;
    }

    public String getRoleNo() {
        return roleNo;
    }

    public String getResNo() {
        return resNo;
    }

    public String getSPoint() {
        return sPoint;
    }

    public String getImpNo() {
        return impNo;
    }

    public String getWarNo() {
        return warNo;
    }

    public Integer getVersion() {
        return version;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt5() {
        return ext5;
    }

    /**
     * Unlike the methods above, these setters only assign the field and send no observer
     * notification.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setRoleNo(String roleNo) {
        this.roleNo = roleNo;
    }

    public void setResNo(String resNo) {
        this.resNo = resNo;
    }

    public void setSPoint(String sPoint) {
        this.sPoint = sPoint;
    }

    public void setImpNo(String impNo) {
        this.impNo = impNo;
    }

    public void setWarNo(String warNo) {
        this.warNo = warNo;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }
}
