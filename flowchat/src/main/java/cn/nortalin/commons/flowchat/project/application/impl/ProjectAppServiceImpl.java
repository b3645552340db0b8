/*
 * Application service for projects that converts between ProjectDto and the Project domain entity
 * and delegates persistence to ProjectService. Dynamic fields are stored as business labels
 * through ProjectLabelAppServiceImpl. Reads fetch labels only when ProjectConfig reports dynamic
 * fields, and toDto merges any labels it receives. Writes and removals run in transactions so that
 * row and label changes roll back together.
 */
package cn.nortalin.commons.flowchat.project.application.impl;

import cn.nortalin.commons.flowchat.project.ProjectConfig;
import cn.nortalin.commons.flowchat.project.application.ProjectAppService;
import cn.nortalin.commons.flowchat.project.application.dto.ProjectDto;
import cn.nortalin.commons.flowchat.project.application.label.ProjectLabelAppServiceImpl;
import cn.nortalin.commons.flowchat.project.application.query.ProjectQuery;
import cn.nortalin.commons.flowchat.project.domain.condition.ProjectCondition;
import cn.nortalin.commons.flowchat.project.domain.entity.Project;
import cn.nortalin.commons.flowchat.project.domain.service.ProjectService;
import cn.nortalin.label.client.domain.entity.BusinessLabel;

import com.goldgov.framework.cp.core.application.impl.ApplicationServiceImpl;
import com.goldgov.framework.cp.core.config.BizConfig;
import com.goldgov.framework.cp.core.dto.UserDTO;
import com.goldgov.nortalin.proxy.dict.DictionaryItemService;
import com.goldgov.nortalin.proxy.label.LabelAppService;
import com.goldgov.nortalin.service.Page;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

public class ProjectAppServiceImpl extends ApplicationServiceImpl<ProjectDto, ProjectQuery> implements ProjectAppService {

    private final ProjectService domainService;
    private final ProjectLabelAppServiceImpl bizLabelAppService;

    public ProjectAppServiceImpl(DictionaryItemService dictService, LabelAppService labelAppService, ProjectService domainService, ProjectLabelAppServiceImpl bizLabelAppService) {
            super(dictService , labelAppService);
            this.domainService = domainService;
            this.bizLabelAppService = bizLabelAppService;
    }

    protected BizConfig getConfig() {
        return ProjectConfig.INSTANCE;
    }

    @Override
    public ProjectDto preSave() {
        return null;
    }

    @Override
    protected ProjectDto newDTO() {
        return null;
    }

    @Override
    protected boolean existed(ProjectDto dto) {
        return false;
    }

    protected BiConsumer<ProjectDto, String> getRelationBiConsumer() {
        return null;
    }

    /**
     * Query fields are copied by matching property names onto a ProjectCondition. An empty result
     * returns an immutable empty list without touching the label service. Otherwise, if dynamic
     * fields are configured, the labels for all returned ids are fetched in one call and each
     * entity is mapped with them. With ProjectConfig as shown, businessLabels stays null.
     */
    @Override
    public List<ProjectDto> list(ProjectQuery query, Page page) {

        ProjectCondition condition = new ProjectCondition();
        BeanUtils.copyProperties(query, condition);
        List<Project> domainObjectList = domainService.list(condition,page);

        if(domainObjectList.isEmpty()){
            return Collections.emptyList();
        }
        List<BusinessLabel> businessLabels;
        if(ProjectConfig.INSTANCE.containsDynamicFields()){
            businessLabels =  bizLabelAppService.listByBusinessIds(domainObjectList.stream().map(Project::getId).toArray(String[]::new));
        }else{
            businessLabels = null;
        }

        return domainObjectList.stream().map(domainObject -> toDto(businessLabels,domainObject)).collect(Collectors.toList());

    }

    /**
     * An id that is null or "" means create: createWithPK stores the entity with creator data, and
     * its result's toString becomes the new id, which is written back into the DTO. Any other id
     * updates the row with modifier data. Labels are added only when the DTO carries dynamic
     * fields, and this happens after the row exists so that they attach to the final id.
     * rollbackFor=Exception also rolls back on checked exceptions.
     */
    @Override
    @Transactional(rollbackFor=Exception.class)
    public ProjectDto save(ProjectDto dto) {
        String id = dto.getId();

        Project domainObject = toDomainObject(dto);
        if(StringUtils.isNotEmpty(id)){
            domainService.update(domainObject.modify(getModifier()));
        }else{
            id = domainService.createWithPK(domainObject.create(getCreator()),domainObject.getId()).toString();
            dto.setId(id);
        }

        if(dto.getDynamicFields() != null){
            bizLabelAppService.addBusinessLabel(id, super.convertLabel(dto.getDynamicFields()));
        }
    return dto;
    }

    /**
     * Loads a single entity and, if dynamic fields are configured, fetches only that id's labels
     * before mapping it.
     */
    @Override
    public ProjectDto getById(String id) {

        Project domainObject = domainService.get(id);

        List<BusinessLabel> businessLabels = null;
        if(ProjectConfig.INSTANCE.containsDynamicFields()){
            businessLabels = bizLabelAppService.listByBusinessIds(new String[] { domainObject.getId() });
        }

        return toDto(businessLabels, domainObject);
    }

    /**
     * Reuses list with a query filtered by ids and passes no page.
     */
    public List<ProjectDto> listByIds(String[] ids) {

        ProjectQuery query = new ProjectQuery();
        query.setIds(ids);

        return list(query, null);
    }

    /**
     * Labels are deleted before the project rows, and both steps share one transaction, so a
     * failure in either step undoes both.
     */
    @Override
    @Transactional(rollbackFor=Exception.class)
    public void remove(String[] ids) {
        bizLabelAppService.deleteBusinessLabel(ids);
        domainService.removeByIds(ids);
    }


    /**
     * Properties are copied by name. Dynamic fields are filled only from a non-empty label list.
     * Creator and modifier audit data become UserDTOs only when present, so a missing one leaves
     * the DTO field as the copy left it.
     */
    protected ProjectDto toDto(List<BusinessLabel> businessLabels,Project domainObject) {
        ProjectDto dto = new ProjectDto();
        BeanUtils.copyProperties(domainObject, dto);
        if (!CollectionUtils.isEmpty(businessLabels)) {
            super.setDynamicFields(domainObject.getId(), dto, businessLabels);
        }
        if(domainObject.getCreator() != null){
            dto.setCreator(new UserDTO(domainObject.getCreator().getCreateUserId(),domainObject.getCreator().getCreateUserName()));
        }
        if(domainObject.getModifier() != null){
            dto.setModifier(new UserDTO(domainObject.getModifier().getModifyUserId(),domainObject.getModifier().getModifyUserName()));
        }
        return dto;
    }

    /**
     * A plain property copy by matching names. The caller adds creator or modifier data
     * afterwards.
     */
    protected Project toDomainObject(ProjectDto dto) {
        Project domainEntity  = new Project();
        BeanUtils.copyProperties(dto, domainEntity);
        return domainEntity;
    }
    
    public ProjectService getDomainService(){
        return domainService;
    }
    public ProjectLabelAppServiceImpl getBizLabelAppService(){
        return bizLabelAppService;
    }

}
