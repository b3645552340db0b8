/*
 * Translates between the web request and response types and the application service's DTOs and
 * queries for milestones. Listing copies matching request properties into a MilestoneQuery, adds
 * label conditions built by reflection when the config reports dynamic fields, and copies each
 * returned DTO into a response. Save and get convert through the response types' convert methods,
 * while dictionary, dynamic-field and remove calls pass straight through to MilestoneAppService.
 */
package cn.nortalin.commons.flowchat.milestone.web.proxy;

import cn.nortalin.commons.flowchat.milestone.MilestoneConfig;
import cn.nortalin.commons.flowchat.milestone.application.MilestoneAppService;
import cn.nortalin.commons.flowchat.milestone.application.dto.MilestoneDto;
import cn.nortalin.commons.flowchat.milestone.application.query.MilestoneQuery;
import cn.nortalin.commons.flowchat.milestone.web.vo.GetMilestoneResponse;
import cn.nortalin.commons.flowchat.milestone.web.vo.ListMilestoneRequest;
import cn.nortalin.commons.flowchat.milestone.web.vo.ListMilestoneResponse;
import cn.nortalin.commons.flowchat.milestone.web.vo.SaveMilestoneRequest;
import cn.nortalin.commons.flowchat.milestone.web.vo.SaveMilestoneResponse;
import cn.nortalin.label.client.domain.entity.BusinessLabel;
import cn.nortalin.label.client.domain.entity.BusinessLabelItem;

import com.goldgov.framework.cp.core.dto.DynamicFields;
import com.goldgov.framework.cp.core.dto.OptionItem;
import com.goldgov.nortalin.service.Page;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class MilestoneProxy {

	private final MilestoneAppService appService;

	public MilestoneProxy(MilestoneAppService appService) {
		this.appService = appService;
	}

	public DynamicFields getDynamicFields(){
		return appService.getDynamicFields();
	}
	
	public List<OptionItem> getBizDictList(String code){
		return appService.getBizDictList(code);
	}
	
	public List<OptionItem> getFixDictList(String code){
		return appService.getFixDictList(code);
	}


	public List<ListMilestoneResponse> list(Page page, ListMilestoneRequest listMilestoneRequest) {
		MilestoneQuery query = new MilestoneQuery();
		// Copies only properties whose names and types match, so query properties with no
		// counterpart on the request stay unset.
		BeanUtils.copyProperties(listMilestoneRequest, query);
		// Label conditions are built only when the config reports dynamic fields, which skips the
		// reflection work otherwise.
		if (MilestoneConfig.INSTANCE.containsDynamicFields()) {
			List<BusinessLabel> businessLabels = convertQueryLabel(listMilestoneRequest);
			query.setBusinessLabels(businessLabels);
		}

		List<MilestoneDto> bizObjects = appService.list(query, page);
		// A null or empty result yields an immutable empty list, never null.
		if (!CollectionUtils.isEmpty(bizObjects)) {
			return bizObjects.stream().map(dto -> {
				ListMilestoneResponse response = new ListMilestoneResponse();
				// Each DTO is copied into a fresh response by matching property names.
				BeanUtils.copyProperties(dto, response);
				return response;
			}).collect(Collectors.toList());

		}
		return Collections.emptyList();
	}


	public SaveMilestoneResponse save(SaveMilestoneRequest saveMilestoneRequest) {
		MilestoneDto bizObject = new MilestoneDto();
		BeanUtils.copyProperties(saveMilestoneRequest, bizObject);

		// The DTO returned by the service, not the one sent in, is converted, so the response
		// reflects what the service returned.
		bizObject = appService.save(bizObject);
		return new SaveMilestoneResponse().convert(bizObject);
	}

	public GetMilestoneResponse getById(String id) {
		MilestoneDto bizObject = appService.getById(id);
		return new GetMilestoneResponse().convert(bizObject);
	}

	public void remove(String[] ids) {
		appService.remove(ids);
	}

	/**
	 * Builds label conditions from the query's fields that match a dynamic field key;
	 * a field's value is split on commas into item codes.
	 */
	public List<BusinessLabel> convertQueryLabel(Object query) {
		List<BusinessLabel> labelQuery = new ArrayList<>();
		DynamicFields dynamicFields = getDynamicFields();
		// getDeclaredFields sees only fields declared on the runtime class itself, so fields
		// inherited from a superclass never become label conditions.
		Field[] declaredFields = query.getClass().getDeclaredFields();
		for (Field declaredField : declaredFields) {
			// Needed so that private fields can be read below.
			declaredField.setAccessible(true);
			String fieldName = declaredField.getName();
			// A field qualifies only when its name exactly matches a dynamic field key.
			boolean present = dynamicFields.stream().filter(item -> item.getKey().equals(fieldName)).findFirst().isPresent();
			if (present) {
				Object fieldValue = null;
				try {
					fieldValue = declaredField.get(query);
				} catch (IllegalAccessException e) {
					// If reading fails, the value stays null and the field is skipped by the check
					// below.
					e.printStackTrace();
				}
				// Null values and values whose text is empty add no condition.
				if (fieldValue == null || StringUtils.isEmpty(fieldValue.toString())) {
					continue;
				}
				BusinessLabel businessLabel = new BusinessLabel();
				// The field name itself becomes the label code.
				businessLabel.setLabelCode(fieldName);
				// String.split keeps empty middle parts and drops trailing ones, and it does not
				// trim. For example, "a,,b" gives codes a, empty and b, "a,b," gives a and b, and
				// "a, b" gives a and " b".
				String[] values = fieldValue.toString().split(",");
				List<BusinessLabelItem> itemList = Stream.of(values).map(value -> {
					BusinessLabelItem item = new BusinessLabelItem();
					item.setItemCode(value);
					return item;
				}).collect(Collectors.toList());
				businessLabel.setItemList(itemList);
				labelQuery.add(businessLabel);
			}
		}
		return labelQuery;
	}

	public MilestoneAppService getAppService() {
		return appService;
	}
}
