/*
 * Label service for projects that inherits the business label logic and reports project_label as
 * its table name.
 */
package cn.nortalin.commons.flowchat.project.application.label;

import cn.nortalin.label.client.domain.serivce.impl.BusinessLabelServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class ProjectLabelServiceImpl extends BusinessLabelServiceImpl {

    protected String getTableName() {
        return "project_label";
    }

}
