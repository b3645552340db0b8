/*
 * Holds one project's tasks as FlowchartTask nodes keyed by task number, linked to their parent
 * and predecessor nodes. getFlowchart builds the nodes from the task list and has to run before
 * the other methods, which look nodes up in the map. Create, modify, remove and sort each run
 * through change while holding the lock of the shared FlowchartTaskObserver.SINGLETON: it clears
 * the pool, applies the node-level change, copies what the observer collected, writes it through
 * TaskService and passes it to the custom observer. On a runtime failure the tasks are reloaded
 * from the database and the graph rebuilt before the exception is rethrown.
 */
package cn.nortalin.commons.flowchat.core;

import cn.nortalin.commons.flowchat.core.observer.CustomObserver;
import cn.nortalin.commons.flowchat.core.observer.FlowchartTaskObserver;
import cn.nortalin.commons.flowchat.core.operate.DbOperation;
import cn.nortalin.commons.flowchat.task.domain.condition.TaskCondition;
import cn.nortalin.commons.flowchat.task.domain.entity.Task;
import cn.nortalin.commons.flowchat.task.domain.service.TaskService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;

/**
 * 项目的甘特图：项目的全部任务按上级任务与前置任务连成图。
 * 任务的变化经 {@link FlowchartTask} 自身的方法完成，{@link FlowchartTaskObserver} 收集的变化写入数据库，并通知自定义观察者。
 * 观察者的收集池是全局的，所以图的加载与每次变化都在它上面串行执行。
 */
public class Flowchart {

    /**
     * Used to reload the project's tasks after a failed change.
     */
    private final String projectId;
    /**
     * Replaced by the reloaded list when a change fails.
     */
    private List<Task> tasks;
    private final TaskService taskService;
    /**
     * May be null; then no notification is sent.
     */
    private final CustomObserver customObserver;

    /** 图中的任务，按任务编号 */
    private final Map<String, FlowchartTask> flowchartTasks = new LinkedHashMap<>();

    /**
     * Builds nothing yet; getFlowchart fills the node map.
     */
    public Flowchart(String projectId, List<Task> tasks, TaskService taskService, CustomObserver customObserver) {
        this.projectId = projectId;
        this.tasks = tasks;
        this.taskService = taskService;
        this.customObserver = customObserver;
    }

    /**
     * 由项目的任务建图：先连上级任务，再连前置任务；加载不写数据库
     */
    public Flowchart getFlowchart() {
        // Linking nodes may put entries in the global observer pool, so building holds its lock
        // and clears the pool at the end, keeping a load from being written as changes.
        synchronized (FlowchartTaskObserver.SINGLETON) {
            flowchartTasks.clear();
            // Nulls sort first, so sort values null, 2, 1 are processed as null, 1, 2; the
            // LinkedHashMap keeps that order.
            List<Task> sorted = tasks.stream().sorted(Comparator.comparing(Task::getTaskSort, Comparator.nullsFirst(Comparator.naturalOrder())))
                    .collect(Collectors.toList());
            // Every node exists before any linking, so parent and predecessor lookups succeed
            // whatever order tasks come in; a repeated task number keeps the later task.
            sorted.forEach(task -> flowchartTasks.put(task.getTaskNo(), new FlowchartTask().init(task)));
            // A parent number not in the map, including null, leaves the task at the top level.
            sorted.stream().filter(task -> flowchartTasks.containsKey(task.getParentNo()))
                    .forEach(task -> flowchartTasks.get(task.getTaskNo()).setParentTask(flowchartTasks.get(task.getParentNo())));
            // A predecessor number not in the map leaves the task without a predecessor.
            sorted.stream().filter(task -> flowchartTasks.containsKey(task.getPrevRelateNo()))
                    .forEach(task -> flowchartTasks.get(task.getTaskNo()).setPrevRelateTask(flowchartTasks.get(task.getPrevRelateNo())));
            FlowchartTaskObserver.SINGLETON.clearChangedPool();
        }
        return this;
    }

    /**
     * 新建任务：没有计划时间的任务取 {@link FlowchartTask#create(String, String)} 的默认日期
     */
    public void createTask(Task task) {
        // The new Task is passed on so save can build the inserted row from it.
        change(task, null, () -> {
            FlowchartTask flowchartTask = new FlowchartTask();
            DateTime planStartTime = dateTime(task.getPlanStartTime(), null);
            DateTime planFinishTime = dateTime(task.getPlanFinishTime(), null);
            // Missing either plan time replaces both: a first create with only number and type
            // gives the default dates, then the full create overwrites the node with them.
            if (planStartTime == null || planFinishTime == null) {
                flowchartTask.create(task.getTaskNo(), task.getTaskType());
                planStartTime = flowchartTask.getPlanStartTime();
                planFinishTime = flowchartTask.getPlanFinishTime();
            }
            flowchartTask.create(task.getId(), task.getSummary(), task.getTaskNo(), task.getTaskType(), planStartTime, planFinishTime, task.getTaskSort());
            // Only non-null extension fields are copied.
            setExtFields(flowchartTask, task);
            flowchartTasks.put(task.getTaskNo(), flowchartTask);

            // Links to a parent or predecessor only when its number is already in the graph.
            if (flowchartTasks.containsKey(task.getParentNo())) {
                flowchartTask.setParentTask(flowchartTasks.get(task.getParentNo()));
            }
            if (flowchartTasks.containsKey(task.getPrevRelateNo())) {
                flowchartTask.setPrevRelateTask(flowchartTasks.get(task.getPrevRelateNo()));
            }
        });
    }

    /**
     * 修改任务：只应用任务带来的值；新的前置任务替换原来的；计划开始时间早于前置任务的结束时间时拒绝
     */
    public void modifyTask(Task task) {
        change(null, task, () -> {
            // The task number has to be in the graph.
            FlowchartTask flowchartTask = flowchartTasks.get(task.getTaskNo());

            FlowchartTask prevRelateTask = flowchartTasks.get(task.getPrevRelateNo());
            // The predecessor changes only when the new number names another node in the graph; a
            // null or unknown number keeps the current one.
            if (prevRelateTask != null && prevRelateTask != flowchartTask.getPrevRelateTask()) {
                if (flowchartTask.getPrevRelateTask() != null) {
                    // The old predecessor drops this task from its successors first, so it keeps
                    // no stale link.
                    flowchartTask.getPrevRelateTask().getNextRelateTasks().remove(flowchartTask);
                }
                flowchartTask.setPrevRelateTask(prevRelateTask);
            }

            // Either plan time alone is applied with the other kept at its current value; a new
            // finish time alone leaves the start as it was.
            if (task.getPlanStartTime() != null || task.getPlanFinishTime() != null) {
                flowchartTask.setPlanTime(dateTime(task.getPlanStartTime(), flowchartTask.getPlanStartTime()),
                        dateTime(task.getPlanFinishTime(), flowchartTask.getPlanFinishTime()));
            }
            if (task.getCompletePercent() != null) {
                // The stored double becomes a BigDecimal on the node.
                flowchartTask.setCompletePercent(BigDecimal.valueOf(task.getCompletePercent()));
            }
            // Same rule as the plan times: a missing actual time keeps the node's current value.
            if (task.getActualStartTime() != null || task.getActualFinishTime() != null) {
                flowchartTask.setActualTime(dateTime(task.getActualStartTime(), flowchartTask.getActualStartTime()),
                        dateTime(task.getActualFinishTime(), flowchartTask.getActualFinishTime()));
            }
            if (task.getSummary() != null) {
                flowchartTask.setSummary(task.getSummary());
            }
            // Extension fields are applied only where the task brings them.
            setExtFields(flowchartTask, task);
        });
    }

    /**
     * 删除任务及其子任务，后继任务失去前置任务
     */
    public void removeTask(Task task) {
        change(null, null, () -> {
            FlowchartTask flowchartTask = flowchartTasks.get(task.getTaskNo());
            if (flowchartTask == null) {// 已随上级任务删除
                return;
            }
            flowchartTask.remove().removeParentLink();
        });
    }

    /**
     * 两个同级任务交换序号，再按新的顺序写每个同级任务的前后任务编号
     */
    public void sort(Task origin, Task target) {
        change(null, null, () -> {
            FlowchartTask originTask = flowchartTasks.get(origin.getTaskNo());
            FlowchartTask targetTask = flowchartTasks.get(target.getTaskNo());
            Integer originSort = originTask.getTaskSort();
            // Swaps the two sort values, e.g. 3 and 5 become 5 and 3.
            originTask.setTaskSort(targetTask.getTaskSort());
            targetTask.setTaskSort(originSort);

            // Siblings share the origin's parent, or are the top-level tasks when it has none, and
            // come back in the new sort order.
            List<FlowchartTask> siblings = getSubTasks(originTask.getParentTask() == null ? null : originTask.getParentTask().getTaskNo());
            for (int i = 0; i < siblings.size(); i++) {
                // Each sibling is written with its neighbours' numbers, null at the ends: for A,
                // B, C, A gets none and B, B gets A and C, C gets B and none.
                taskService.updateTaskSortPrev(siblings.get(i).getTaskId(), i > 0 ? siblings.get(i - 1).getTaskNo() : null);
                taskService.updateTaskSortNext(siblings.get(i).getTaskId(), i < siblings.size() - 1 ? siblings.get(i + 1).getTaskNo() : null);
            }
        });
    }

    /**
     * 顶层任务，各自带着按序号排列的子任务
     */
    public List<FlowchartTask> getStructure() {
        // Top-level nodes come sorted from getSubTasks; sortSubTasks then sorts each node's own
        // subtask list in place, all the way down.
        List<FlowchartTask> structure = getSubTasks(null);
        sortSubTasks(structure);
        return structure;
    }

    /**
     * 上级任务的子任务，按序号排列；没有上级任务编号时为顶层任务
     */
    public List<FlowchartTask> getSubTasks(String parentNo) {
        Collection<FlowchartTask> subTasks;
        // A null or empty number selects the nodes without a parent node; an unknown parent number
        // gives an empty list.
        if (StringUtils.isEmpty(parentNo)) {
            subTasks = flowchartTasks.values().stream().filter(task -> task.getParentTask() == null).collect(Collectors.toList());
        } else {
            subTasks = flowchartTasks.containsKey(parentNo) ? flowchartTasks.get(parentNo).getSubTasks() : new ArrayList<>();
        }
        return subTasks.stream().sorted(Comparator.comparing(FlowchartTask::getTaskSort)).collect(Collectors.toList());
    }

    private void sortSubTasks(List<FlowchartTask> flowchartTasks) {
        for (FlowchartTask flowchartTask : flowchartTasks) {
            flowchartTask.getSubTasks().sort(Comparator.comparing(FlowchartTask::getTaskSort));
            sortSubTasks(flowchartTask.getSubTasks());
        }
    }

    /**
     * 在图上做一次变化，写入观察者收集到的变化（和被修改的任务）并通知自定义观察者；变化失败时图从数据库重新加载
     */
    private void change(Task createdTask, Task modifiedTask, Runnable change) {
        synchronized (FlowchartTaskObserver.SINGLETON) {
            // Clearing first keeps leftovers from an earlier change out of this write.
            FlowchartTaskObserver.SINGLETON.clearChangedPool();
            try {
                change.run();
                Map<DbOperation, Collection<FlowchartTask>> collected = FlowchartTaskObserver.SINGLETON.collectChange();
                Map<DbOperation, Collection<FlowchartTask>> changes = new LinkedHashMap<>();
                // Each operation's collection is copied into a new list before the pool is
                // cleared, and the lists keep DbOperation's declaration order; MODIFY can then
                // take the modified task.
                for (DbOperation operation : DbOperation.values()) {
                    changes.put(operation, new ArrayList<>(collected.get(operation)));
                }
                FlowchartTaskObserver.SINGLETON.clearChangedPool();
                // The modified task is written even when the node-level change recorded nothing
                // for it, so its summary, extension fields and modifier still reach the database.
                if (modifiedTask != null && changes.get(DbOperation.MODIFY).stream().noneMatch(t -> t.getTaskNo().equals(modifiedTask.getTaskNo()))) {
                    changes.get(DbOperation.MODIFY).add(flowchartTasks.get(modifiedTask.getTaskNo()));
                }
                save(createdTask, modifiedTask, changes);
            } catch (RuntimeException e) {
                FlowchartTaskObserver.SINGLETON.clearChangedPool();
                TaskCondition condition = new TaskCondition();
                condition.setProjectId(projectId);
                // Reload and rebuild make the graph match the database again; getFlowchart takes
                // the same monitor, which Java allows for the thread already holding it.
                tasks = taskService.list(condition, null);
                getFlowchart();
                throw e;
            }
        }
    }

    private void save(Task createdTask, Task modifiedTask, Map<DbOperation, Collection<FlowchartTask>> changes) {
        Set<String> created = changes.get(DbOperation.CREATE).stream().map(FlowchartTask::getTaskNo).collect(Collectors.toSet());
        Set<String> removed = changes.get(DbOperation.REMOVE).stream().map(FlowchartTask::getTaskNo).collect(Collectors.toSet());
        // Created tasks are written whole and removed ones deleted, so neither also gets an
        // update.
        changes.get(DbOperation.MODIFY).removeIf(t -> created.contains(t.getTaskNo()) || removed.contains(t.getTaskNo()));

        for (FlowchartTask flowchartTask : changes.get(DbOperation.CREATE)) {
            // The inserted row is the created Task overlaid with the node's values, under the
            // node's id.
            taskService.createWithPK(toTask(flowchartTask, createdTask), flowchartTask.getTaskId());
        }
        for (FlowchartTask flowchartTask : changes.get(DbOperation.MODIFY)) {
            // A fresh Task holding the id and graph values only, so other stored fields are left
            // alone.
            Task task = new Task();
            task.setId(flowchartTask.getTaskId());
            if (modifiedTask != null && flowchartTask.getTaskNo().equals(modifiedTask.getTaskNo())) {// 被修改的任务还写摘要、扩展字段与修改人
                task.setSummary(modifiedTask.getSummary());
                task.setExt1(modifiedTask.getExt1());
                task.setExt2(modifiedTask.getExt2());
                task.setExt3(modifiedTask.getExt3());
                task.setExt4(modifiedTask.getExt4());
                task.setExt5(modifiedTask.getExt5());
                task.modify(modifiedTask.getModifier());
            }
            toTask(flowchartTask, task);
            if (task.getPrevRelateNo() == null) {// 更新只写非空字段：没有（或失去）前置任务写为空串
                task.setPrevRelateNo("");
            }
            taskService.update(task);
        }
        if (!removed.isEmpty()) {
            // Deleted by id in the database, then dropped from the map by number.
            taskService.removeByIds(changes.get(DbOperation.REMOVE).stream().map(FlowchartTask::getTaskId).toArray(String[]::new));
            flowchartTasks.keySet().removeAll(removed);
        }

        if (customObserver != null) {
            // Notified after all writes, removed nodes included, in DbOperation order.
            changes.forEach((operation, changed) -> changed.forEach(flowchartTask -> customObserver.update(operation, flowchartTask)));
        }
    }

    /** 把图任务的计划与实际时间、完成度、状态、序号、上级与前置任务写到任务上 */
    private Task toTask(FlowchartTask flowchartTask, Task task) {
        task.setPlanStartTime(date(flowchartTask.getPlanStartTime()));
        task.setPlanFinishTime(date(flowchartTask.getPlanFinishTime()));
        task.setActualStartTime(date(flowchartTask.getActualStartTime()));
        task.setActualFinishTime(date(flowchartTask.getActualFinishTime()));
        // Requires the node's percent to be non-null.
        task.setCompletePercent(flowchartTask.getCompletePercent().doubleValue());
        task.setTaskStatus(flowchartTask.getTaskStatus());
        task.setTaskSort(flowchartTask.getTaskSort());
        // Top-level tasks get a null parent number.
        task.setParentNo(flowchartTask.getParentTask() == null ? null : flowchartTask.getParentTask().getTaskNo());
        task.setPrevRelateNo(flowchartTask.getPrevRelateNo());
        return task;
    }

    /** 任务带来的时间，没有时为当前值 */
    private static DateTime dateTime(Date date, DateTime current) {
        return date == null ? current : new DateTime(date);
    }

    private static Date date(DateTime dateTime) {
        return dateTime == null ? null : dateTime.toDate();
    }

    /**
     * Absent extension fields keep their current node values.
     */
    private void setExtFields(FlowchartTask flowchartTask, Task task) {
        if (task.getExt1() != null) flowchartTask.setExt1(task.getExt1());
        if (task.getExt2() != null) flowchartTask.setExt2(task.getExt2());
        if (task.getExt3() != null) flowchartTask.setExt3(task.getExt3());
        if (task.getExt4() != null) flowchartTask.setExt4(task.getExt4());
        if (task.getExt5() != null) flowchartTask.setExt5(task.getExt5());
    }
}
