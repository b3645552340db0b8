/*
 * Application service for milestones: it converts between MilestoneDto and Milestone by copying
 * bean properties, stores them through MilestoneService and adds each milestone's phases from
 * PhaseAppService when listing. Saving updates when the dto has an id and creates one otherwise.
 * Removing deletes the milestones' phases before the milestones within one transaction.
 */
package cn.nortalin.commons.flowchat.milestone.application.impl;

import cn.nortalin.commons.flowchat.milestone.MilestoneConfig;
import cn.nortalin.commons.flowchat.milestone.application.MilestoneAppService;
import cn.nortalin.commons.flowchat.milestone.application.dto.MilestoneDto;
import cn.nortalin.commons.flowchat.milestone.application.query.MilestoneQuery;
import cn.nortalin.commons.flowchat.milestone.domain.condition.MilestoneCondition;
import cn.nortalin.commons.flowchat.milestone.domain.entity.Milestone;
import cn.nortalin.commons.flowchat.milestone.domain.service.MilestoneService;
import cn.nortalin.commons.flowchat.phase.application.PhaseAppService;
import cn.nortalin.commons.flowchat.phase.application.query.PhaseQuery;

import com.goldgov.framework.cp.core.application.impl.ApplicationServiceImpl;
import com.goldgov.framework.cp.core.config.BizConfig;
import com.goldgov.framework.cp.core.dto.UserDTO;
import com.goldgov.nortalin.proxy.dict.DictionaryItemService;
import com.goldgov.nortalin.proxy.label.LabelAppService;
import com.goldgov.nortalin.service.Page;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 里程碑的应用服务实现类，里程碑带着它的阶段
 */
@Service
public class MilestoneAppServiceImpl extends ApplicationServiceImpl<MilestoneDto, MilestoneQuery> implements MilestoneAppService {

    private final MilestoneService domainService;
    private final PhaseAppService phaseAppService;

    public MilestoneAppServiceImpl(DictionaryItemService dictService, LabelAppService labelAppService, MilestoneService domainService, PhaseAppService phaseAppService) {
        super(dictService, labelAppService);
        this.domainService = domainService;
        this.phaseAppService = phaseAppService;
    }

    protected BizConfig getConfig() {
        return MilestoneConfig.INSTANCE;
    }

    @Override
    public MilestoneDto preSave() {
        return null;
    }

    @Override
    protected MilestoneDto newDTO() {
        return null;
    }

    @Override
    protected boolean existed(MilestoneDto dto) {
        return false;
    }

    @Override
    public List<MilestoneDto> list(MilestoneQuery query, Page page) {
        MilestoneCondition condition = new MilestoneCondition();
        // Properties are copied by matching name and type; query fields without a counterpart on
        // the condition are ignored.
        BeanUtils.copyProperties(query, condition);
        List<Milestone> domainObjectList = domainService.list(condition, page);

        if(domainObjectList.isEmpty()){
            // An immutable empty list, so callers cannot add to it.
            return Collections.emptyList();
        }

        return domainObjectList.stream().map(domainObject -> {
            MilestoneDto dto = toDto(domainObject);
            // One phase list call per milestone, passing no page.
            PhaseQuery phaseQuery = new PhaseQuery();
            phaseQuery.setMilestoneId(domainObject.getId());
            dto.setPhases(phaseAppService.list(phaseQuery, null));
            return dto;
        }).collect(Collectors.toList());
    }

    @Override
    @Transactional(rollbackFor=Exception.class)
    public MilestoneDto save(MilestoneDto dto) {
        String id = dto.getId();

        Milestone domainObject = toDomainObject(dto);
        // A null or empty id means create; the id returned by create is put back on the dto, and
        // the same dto instance is returned.
        if(StringUtils.isNotEmpty(id)){
            // Only the milestone is written here; phases on the dto are not passed to the phase
            // service.
            domainService.update(domainObject.modify(getModifier()));
        }else{
            id = domainService.create(domainObject.create(getCreator())).toString();
            dto.setId(id);
        }
        return dto;
    }

    @Override
    public MilestoneDto getById(String id) {
        // Unlike list, the dto comes back without phases.
        return toDto(domainService.get(id));
    }

    @Override
    @Transactional(rollbackFor=Exception.class)
    public void remove(String[] ids) {
        // Phases go first so none are left pointing at removed milestones; rollbackFor Exception
        // rolls both back on checked exceptions too.
        phaseAppService.removeByMilestoneIds(ids);
        domainService.removeByIds(ids);
    }

    protected MilestoneDto toDto(Milestone domainObject) {
        MilestoneDto dto = new MilestoneDto();
        BeanUtils.copyProperties(domainObject, dto);
        // Creator and modifier are reduced to id and name, and only when present.
        if(domainObject.getCreator() != null){
            dto.setCreator(new UserDTO(domainObject.getCreator().getCreateUserId(),domainObject.getCreator().getCreateUserName()));
        }
        if(domainObject.getModifier() != null){
            dto.setModifier(new UserDTO(domainObject.getModifier().getModifyUserId(),domainObject.getModifier().getModifyUserName()));
        }
        return dto;
    }

    protected Milestone toDomainObject(MilestoneDto dto) {
        Milestone domainEntity = new Milestone();
        BeanUtils.copyProperties(dto, domainEntity);
        return domainEntity;
    }
}
