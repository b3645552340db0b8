/*
 * Label application service for tasks that returns TaskLabelServiceImpl as its business label
 * service, so the inherited label operations use the task label table.
 */
package cn.nortalin.commons.flowchat.task.application.label;

import cn.nortalin.label.client.application.impl.BusinessLabelAppServiceImpl;
import cn.nortalin.label.client.domain.serivce.BusinessLabelService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TaskLabelAppServiceImpl extends BusinessLabelAppServiceImpl {

    @Autowired
    private TaskLabelServiceImpl labelServiceImpl;

    public BusinessLabelService getBusinessLabelService(){
        return labelServiceImpl;
    }
}
