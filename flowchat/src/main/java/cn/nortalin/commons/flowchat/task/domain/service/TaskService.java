/*
 * Task manager keyed by String ids. It adds a lookup by project and task number, a lookup of the
 * newest child under a parent, and updates to a task's previous and next sort links.
 */
package cn.nortalin.commons.flowchat.task.domain.service;

import cn.nortalin.commons.flowchat.task.domain.entity.Task;

import com.goldgov.nortalin.base.core.manager.Manager;

public interface TaskService extends Manager<String, Task> {

    public Task getTaskByProjectTaskNo(String projectId,String taskNo);

    /**
     * 查询指定父任务下的最新任务，根据task_sort desc排序后解析第一个返回即可
     * @param parentNo 父任务no
     * @return 父任务下的最新任务 找不到parentNo下的任务时返回null
     */
    public Task getLastTask(String projectId,String parentNo);

    public void updateTaskSortPrev(String taskId,String taskNo);

    public void updateTaskSortNext(String taskId,String taskNo);

}
