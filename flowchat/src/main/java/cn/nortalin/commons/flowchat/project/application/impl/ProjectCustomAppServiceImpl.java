/*
 * Spring bean that exposes the project application service. It adds nothing to
 * ProjectAppServiceImpl and only receives the four dependencies through its constructor.
 */
package cn.nortalin.commons.flowchat.project.application.impl;

import cn.nortalin.commons.flowchat.project.application.label.ProjectLabelAppServiceImpl;
import cn.nortalin.commons.flowchat.project.domain.service.ProjectService;

import com.goldgov.nortalin.proxy.dict.DictionaryItemService;
import com.goldgov.nortalin.proxy.label.LabelAppService;

import org.springframework.stereotype.Service;

/** 
* 项目的应用服务实现类 
*/ 
@Service
public class ProjectCustomAppServiceImpl extends ProjectAppServiceImpl{
    
    /**
     * Spring supplies the dictionary, label, domain and project-label services, which are passed
     * unchanged to the parent.
     */
    public ProjectCustomAppServiceImpl(DictionaryItemService dictService, LabelAppService labelAppService, ProjectService domainService, ProjectLabelAppServiceImpl bizLabelAppService) {
        super(dictService, labelAppService, domainService, bizLabelAppService);
    }
    
}
