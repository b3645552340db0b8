/*
 * Business label service whose getTableName points its storage at the task_label table.
 */
package cn.nortalin.commons.flowchat.task.application.label;

import cn.nortalin.label.client.domain.serivce.impl.BusinessLabelServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class TaskLabelServiceImpl extends BusinessLabelServiceImpl {
    protected String getTableName(){
        return "task_label";
    }

}
