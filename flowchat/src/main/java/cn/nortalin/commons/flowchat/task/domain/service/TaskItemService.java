/*
 * Task item manager keyed by String ids, adding nothing to the inherited Manager.
 */
package cn.nortalin.commons.flowchat.task.domain.service;

import cn.nortalin.commons.flowchat.task.domain.entity.TaskItem;

import com.goldgov.nortalin.base.core.manager.Manager;

public interface TaskItemService extends Manager<String, TaskItem> {

}
