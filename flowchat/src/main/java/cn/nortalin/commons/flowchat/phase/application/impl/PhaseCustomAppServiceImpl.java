/*
 * Concrete phase service that enforces scheduling rules. A phase's planned start and finish must
 * lie inside its milestone's planned range, and must not overlap the other phases of that
 * milestone. Updates reuse the same check but leave the phase being edited out of the overlap
 * test. It also deletes phases by milestone.
 */
package cn.nortalin.commons.flowchat.phase.application.impl;

import cn.nortalin.commons.flowchat.milestone.domain.entity.Milestone;
import cn.nortalin.commons.flowchat.milestone.domain.service.MilestoneService;
import cn.nortalin.commons.flowchat.phase.application.dto.PhaseDto;
import cn.nortalin.commons.flowchat.phase.application.label.PhaseLabelAppServiceImpl;
import cn.nortalin.commons.flowchat.phase.application.query.PhaseQuery;
import cn.nortalin.commons.flowchat.phase.domain.service.PhaseService;
import cn.nortalin.commons.flowchat.util.timesheet.TimeMergeEntry;
import cn.nortalin.commons.flowchat.util.timesheet.TimeMergeSheet;

import com.goldgov.nortalin.proxy.dict.DictionaryItemService;
import com.goldgov.nortalin.proxy.label.LabelAppService;
import com.goldgov.nortalin.utils.SpringBeanUtils;

import java.util.List;
import java.util.function.BiConsumer;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 应用类-phase
 *
 */
@Service
public class PhaseCustomAppServiceImpl extends PhaseAppServiceImpl{

	public PhaseCustomAppServiceImpl(DictionaryItemService dictService, LabelAppService labelAppService,
									 PhaseService domainService, PhaseLabelAppServiceImpl bizLabelAppService) {
		super(dictService, labelAppService, domainService, bizLabelAppService);
	}

	public void removeByMilestoneIds(String[] milestoneIds){
		getDomainService().removeByMilestoneIds(milestoneIds);
	}

	@Override
	protected void createValidate(PhaseDto dto) {
		// MilestoneService is fetched from the Spring context on each call instead of being a
		// constructor dependency.
		MilestoneService milestoneService = SpringBeanUtils.getBean(MilestoneService.class);

		Milestone milestone = milestoneService.get(dto.getMilestoneId());
		// Comparisons are strict, so a phase may start or finish exactly on the milestone bounds.
		// For example, a milestone of 1–31 March accepts a phase of 1–31 March but rejects one
		// finishing 1 April.
		if(dto.getPlanStartTime().before(milestone.getPlanStartTime()) || dto.getPlanFinishTime().after(milestone.getPlanFinishTime())){
			throw new RuntimeException("不能超出milestone的范围");
		}

		PhaseQuery phaseQuery = new PhaseQuery();
		phaseQuery.setMilestoneId(milestone.getId());

		List<PhaseDto> phases = list(phaseQuery, null);

		if(!CollectionUtils.isEmpty(phases)){
			TimeMergeSheet timeSheet = new TimeMergeSheet();
			for(PhaseDto phase : phases){
				// On update, the phase's own stored period is left out, so moving its dates within
				// its old slot is not counted as an overlap.
				if(StringUtils.isNotEmpty(dto.getId()) && dto.getId().equals(phase.getId())){
					continue;
				}

				timeSheet.add(new TimeMergeEntry(phase.getPlanStartTime(), phase.getPlanFinishTime()));
			}

			// The other phases' periods are merged first, then the new range is tested against the
			// merged sheet.
			if(timeSheet.merge().isRangeInTimeSheet(dto.getPlanStartTime(),dto.getPlanFinishTime())){
				throw new RuntimeException("不能与已有的phase时间重复");
			}
		}

	}

	@Override
	protected void modifyValidate(PhaseDto dto) {
		// Modification applies exactly the creation rules, including the self-exclusion by id.
		createValidate(dto);
	}

	@Override
	protected PhaseDto newDTO() {
		return null;
	}

	@Override
	protected boolean existed(PhaseDto dto) {
		return false;
	}

	protected BiConsumer<PhaseDto, String> getRelationBiConsumer() {
		return null;
	}

	@Override
	public PhaseDto preSave(){
		return null;
	};
}
