/*
 * Business label service for phases that names phase_label as its table through the getTableName
 * hook.
 */
package cn.nortalin.commons.flowchat.phase.application.label;

import cn.nortalin.label.client.domain.serivce.impl.BusinessLabelServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class PhaseLabelServiceImpl extends BusinessLabelServiceImpl {


    protected String getTableName() {
        return "phase_label";
    }
}
