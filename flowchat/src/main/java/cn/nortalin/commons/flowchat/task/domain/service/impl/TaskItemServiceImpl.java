/*
 * Spring-registered task item manager. All its behaviour comes from the generic base, which the
 * name returned below points at the fc_task_item entity definition.
 */
package cn.nortalin.commons.flowchat.task.domain.service.impl;

import cn.nortalin.commons.flowchat.task.domain.entity.TaskItem;
import cn.nortalin.commons.flowchat.task.domain.service.TaskItemService;

import com.goldgov.nortalin.base.core.manager.impl.BaseManager;

import org.springframework.stereotype.Service;

@Service
public class TaskItemServiceImpl extends BaseManager<String, TaskItem> implements TaskItemService {
    @Override
    public String entityDefName() {
        return "fc_task_item";
    }
}
