/*
 * Declares task operations on top of the generic application service for TaskDto and TaskQuery.
 * They read a project's tasks as FlowchartTask lists, either whole or under one parent number, and
 * reorder tasks given two task ids. They also save, read, page through and remove item entries.
 */
package cn.nortalin.commons.flowchat.task.application;

import cn.nortalin.commons.flowchat.core.FlowchartTask;
import cn.nortalin.commons.flowchat.task.application.dto.TaskDto;
import cn.nortalin.commons.flowchat.task.application.query.TaskQuery;

import com.goldgov.framework.cp.core.application.ApplicationService;
import com.goldgov.nortalin.service.Page;

import java.util.List;

public interface TaskAppService extends ApplicationService<TaskDto, TaskQuery> {

    List<FlowchartTask> getTaskTree(String projectId);

    List<FlowchartTask> getSubTasks(String projectId, String parentNo);

    void sort(String originId, String targetId);

    void saveItems(TaskDto.ItemsDto itemsDto);

    TaskDto.ItemsDto getItems(String itemId);

    List<TaskDto.ItemsDto> listItems(String projectId, Page page);

    void removeItems(String[] itemIds);

}
