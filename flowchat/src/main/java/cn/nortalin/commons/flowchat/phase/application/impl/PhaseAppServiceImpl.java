/*
 * Application service that turns phase queries and DTOs into domain calls through PhaseService and
 * attaches dynamic fields, stored as business labels, through PhaseLabelAppServiceImpl. Reads copy
 * matching properties between query, condition, entity and DTO, and fetch labels only when
 * PhaseConfig reports dynamic fields. Saves run the subclass's create or modify validation,
 * persist the phase, then store labels under the resulting id. Removals delete labels before
 * phases, both inside one transaction.
 */
package cn.nortalin.commons.flowchat.phase.application.impl;

import cn.nortalin.commons.flowchat.phase.PhaseConfig;
import cn.nortalin.commons.flowchat.phase.application.PhaseAppService;
import cn.nortalin.commons.flowchat.phase.application.dto.PhaseDto;
import cn.nortalin.commons.flowchat.phase.application.label.PhaseLabelAppServiceImpl;
import cn.nortalin.commons.flowchat.phase.application.query.PhaseQuery;
import cn.nortalin.commons.flowchat.phase.domain.condition.PhaseCondition;
import cn.nortalin.commons.flowchat.phase.domain.entity.Phase;
import cn.nortalin.commons.flowchat.phase.domain.service.PhaseService;
import cn.nortalin.label.client.domain.entity.BusinessLabel;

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
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 应用类-phase
 *
 */
public abstract class PhaseAppServiceImpl extends ApplicationServiceImpl<PhaseDto, PhaseQuery> implements PhaseAppService {

	private final PhaseService domainService;

	private final PhaseLabelAppServiceImpl bizLabelAppService;

	public PhaseAppServiceImpl(DictionaryItemService dictService, LabelAppService labelAppService,	PhaseService domainService,
			PhaseLabelAppServiceImpl bizLabelAppService) {
		super(dictService,labelAppService);
		this.domainService = domainService;
		this.bizLabelAppService = bizLabelAppService;
	}

	/**
	 * Supplies the shared PhaseConfig singleton, the same one that list, getById and remove
	 * consult for dynamic fields.
	 */
	protected BizConfig getConfig() {
		return PhaseConfig.INSTANCE;
	}

	/**
	 * Subclasses throw to reject a new phase; save calls this before anything is persisted.
	 */
	protected abstract void createValidate(PhaseDto dto);

	protected abstract void modifyValidate(PhaseDto dto);

	@Override
	public List<PhaseDto> list(PhaseQuery query, Page page) {
		PhaseCondition condition = new PhaseCondition();
		// BeanUtils copies only properties whose names and types match, so query fields absent
		// from PhaseCondition are dropped.
		BeanUtils.copyProperties(query,condition);

		//执行 查询代码
		List<Phase> domainObjectList = domainService.list(condition, page);
		// Returning early skips the label lookup, which would otherwise receive an empty id array.
		if(domainObjectList.isEmpty()){
			return Collections.emptyList();
		}

		List<BusinessLabel> businessLabels;
		if(PhaseConfig.INSTANCE.containsDynamicFields()){
			// One batch lookup covers every id on the page, and toDto then receives the whole list
			// for each object.
			businessLabels = bizLabelAppService.listByBusinessIds(domainObjectList.stream().map(i -> i.getId()).toArray(String[]::new));
		} else {
			businessLabels = null;
		}

		return domainObjectList.stream().map(domainObject -> {
			return toDto(businessLabels, domainObject);
		}).collect(Collectors.toList());
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public PhaseDto save(PhaseDto dto) {
			String id =dto.getId();
			Phase domainObject = toDomainObject(dto);
			// A non-empty id means update, so an empty string is treated like null and creates a
			// new phase.
			if(StringUtils.isNotEmpty(id)){//修改
				modifyValidate(dto);
				domainService.update(domainObject.modify(getModifier()));
			}else{//添加
				createValidate(dto);
				// The key returned by create becomes the id written back to the DTO and used for
				// the labels below.
				id = domainService.create(domainObject.create(getCreator())).toString();
				dto.setId(id);
			}

			//保存动态字段
			if(dto.getDynamicFields() != null){
				bizLabelAppService.addBusinessLabel(id, super.convertLabel(dto.getDynamicFields()));
			}
			return dto;
	}

	@Override
	public PhaseDto getById(String id) {
		Phase domainObject = domainService.get(id);
		List<BusinessLabel> businessLabels = null;
		if(PhaseConfig.INSTANCE.containsDynamicFields()){
			businessLabels = bizLabelAppService.listByBusinessIds(new String[]{domainObject.getId()});
		}
		return toDto(businessLabels, domainObject);
	}

	public List<PhaseDto> listByIds(String[] ids) {
		PhaseQuery query = new PhaseQuery();
		query.setIds(ids);
		// Reuses list with only ids set and a null Page.
		return list(query,null);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void remove(String[] ids) {
		//级联删除动态字段
		if(PhaseConfig.INSTANCE.containsDynamicFields()){
			bizLabelAppService.deleteBusinessLabel(ids);
		}

		domainService.removeByIds(ids);
	};

	protected PhaseDto toDto(List<BusinessLabel> businessLabels,Phase domainObject){
		PhaseDto dto = new PhaseDto();
		BeanUtils.copyProperties(domainObject,dto);
		// With no labels, because the feature is off or none are stored, the dynamic fields are
		// not set.
		if(!CollectionUtils.isEmpty(businessLabels)){
			super.setDynamicFields(domainObject.getId(),dto,businessLabels);
		}

		// Creator and modifier are flattened into UserDTO id/name pairs, and a null one is
		// skipped.
		if(domainObject.getCreator() != null){
			dto.setCreator(new UserDTO(domainObject.getCreator().getCreateUserId(),domainObject.getCreator().getCreateUserName()));
		}

		if(domainObject.getModifier() != null) {
			dto.setModifier(new UserDTO(domainObject.getModifier().getModifyUserId(),domainObject.getModifier().getModifyUserName()));
		}
		return dto;
	}

	protected Phase toDomainObject(PhaseDto dto){
		Phase domainEntity = new Phase();
		BeanUtils.copyProperties(dto, domainEntity);
		return domainEntity;
	}

	public PhaseService getDomainService() {
		return domainService;
	}

	public PhaseLabelAppServiceImpl getBizLabelAppService() {
		return bizLabelAppService;
	}
}
