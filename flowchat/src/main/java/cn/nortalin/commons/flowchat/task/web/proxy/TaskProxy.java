/*
 * Adapts web request and response objects to the task application service and back. Requests are
 * copied into a TaskDto or TaskQuery by matching property names and handed to TaskAppService. The
 * DTOs it returns are copied or converted into response objects. Listing can also turn the
 * request's dynamic-field values into label conditions through convertQueryLabel, which reads the
 * request's fields by reflection. The item methods act only when the item code is "items"; for any
 * other code they do nothing, return null or return an empty response.
 */
package cn.nortalin.commons.flowchat.task.web.proxy;

import cn.nortalin.commons.flowchat.task.TaskConfig;
import cn.nortalin.commons.flowchat.task.application.TaskAppService;
import cn.nortalin.commons.flowchat.task.application.dto.TaskDto;
import cn.nortalin.commons.flowchat.task.application.query.TaskQuery;
import cn.nortalin.commons.flowchat.task.web.vo.GetItemResponse;
import cn.nortalin.commons.flowchat.task.web.vo.GetTaskResponse;
import cn.nortalin.commons.flowchat.task.web.vo.ListItemResponse;
import cn.nortalin.commons.flowchat.task.web.vo.ListTaskRequest;
import cn.nortalin.commons.flowchat.task.web.vo.ListTaskResponse;
import cn.nortalin.commons.flowchat.task.web.vo.SaveItemRequest;
import cn.nortalin.commons.flowchat.task.web.vo.SaveTaskRequest;
import cn.nortalin.commons.flowchat.task.web.vo.SaveTaskResponse;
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
public class TaskProxy{
	private final TaskAppService appService;
	public TaskProxy(TaskAppService appService) {
		this.appService = appService;
	}
	public DynamicFields getDynamicFields() {return appService.getDynamicFields();}

	public List<OptionItem> getBizDictList(String code) {return appService.getBizDictList(code);}

	public List<OptionItem> getFixDictList(String code) {return appService.getFixDictList(code);}

	/**
	 * Builds the query from the request and adds label conditions only when the task config
	 * reports dynamic fields.
	 */
	public List<ListTaskResponse> list(Page page, ListTaskRequest listTaskRequest){
		TaskQuery query = new TaskQuery();
		// Spring copies each readable request property to the query property of the same name and
		// compatible type; query properties with no match keep their defaults.
		BeanUtils.copyProperties(listTaskRequest,query);
		if(TaskConfig.INSTANCE.containsDynamicFields()) {
			List<BusinessLabel> businessLabels = convertQueryLabel(listTaskRequest);
			query.setBusinessLabels(businessLabels);
		}
		
		List<TaskDto> bizObjects = appService.list(query, page);
		// A null or empty service result becomes an empty list, so callers never receive null.
		if(!CollectionUtils.isEmpty(bizObjects)){
			// Each DTO is copied into a fresh response by matching property names, keeping the
			// service's order.
			return bizObjects.stream().map(po -> {
				ListTaskResponse listTaskResponse = new ListTaskResponse();
				BeanUtils.copyProperties(po,listTaskResponse);
				return listTaskResponse;
			}).collect(Collectors.toList());
		}else{
			return Collections.emptyList();
		}
	}

	public SaveTaskResponse save(SaveTaskRequest saveTaskRequest) {
		TaskDto bizObject = new TaskDto();
		BeanUtils.copyProperties(saveTaskRequest,bizObject);
		// The DTO returned by the service, not the one sent, is converted, so the response
		// reflects what the service gave back.
		bizObject = appService.save(bizObject);
		return new SaveTaskResponse().convert(bizObject);
	}

	public GetTaskResponse getById(String id) {
		TaskDto bizObject = appService.getById(id);
		return new GetTaskResponse().convert(bizObject);
	}

	/**
	 * The ids array is passed through unchanged.
	 */
	public void remove(String[] ids) {
		appService.remove(ids);
	}

	// Turns non-empty fields of the query that match a dynamic field into label conditions;
	// comma-separated values become separate label items.
	public List<BusinessLabel> convertQueryLabel(Object query){
		List<BusinessLabel> labelQuery = new ArrayList<BusinessLabel>();
		DynamicFields dynamicFields = getDynamicFields();
		// getDeclaredFields lists only fields declared by the runtime class itself, so values held
		// in superclass fields are never read.
		Field[] declaredFields = query.getClass().getDeclaredFields();
		for(Field declaredField : declaredFields){
			// Needed so private request fields can be read.
			declaredField.setAccessible(true);
			String fieldName = declaredField.getName();
			// A field counts only when some dynamic field's key equals its name exactly.
			boolean present =
					dynamicFields.stream().filter(item -> item.getKey().equals(fieldName)).findFirst().isPresent();
			if(present) {
				Object fieldValue = null;
				try {
					fieldValue = declaredField.get(query);
				} catch (IllegalAccessException e) {
					// If reading fails, the value stays null and the field adds no label.
					e.printStackTrace();
				}
				// Null values and values whose text is empty add no label.
				if(fieldValue != null && StringUtils.isNotEmpty(fieldValue.toString())) {
					BusinessLabel businessLabel = new BusinessLabel();
					businessLabel.setLabelCode(fieldName);
					// Example: a matching field named level holding "high,low" gives one label
					// with code level and two items, high and low.
					String[] values = fieldValue.toString().split(",");
					List<BusinessLabelItem> itemList =
							Stream.of(values).map(value -> {
								BusinessLabelItem item = new BusinessLabelItem();
								item.setItemCode(value);
								return item;
							}).collect(Collectors.toList());
					businessLabel.setItemList(itemList);
					labelQuery.add(businessLabel);
				}
			}
		}
		return labelQuery;
	}

	public void saveItem(SaveItemRequest saveItemRequest) {
		if("items".equals(saveItemRequest.getItemCode())) {
			SaveItemRequest.SaveItemsRequest requestVo = saveItemRequest.getSaveItemsRequest();
			// ItemsDto is a non-static inner class of TaskDto, so a TaskDto is created only to act
			// as its enclosing instance.
			TaskDto.ItemsDto dto = new TaskDto().new ItemsDto();
			BeanUtils.copyProperties(requestVo,dto);
			appService.saveItems(dto);
		}

	}

	public GetItemResponse getItem(String itemId, String itemCode) {
		if("items".equals(itemCode)) {
			TaskDto.ItemsDto dto = appService.getItems(itemId);
			GetItemResponse.GetItemsResponse response = new GetItemResponse().new GetItemsResponse();
			BeanUtils.copyProperties(dto, response);
			return response;
		}
		// Any item code other than "items" yields null.
		return null;
	}

	public ListItemResponse listItem( String id, String itemCode, Page page) {
		ListItemResponse response = new ListItemResponse();
		if("items".equals(itemCode)) {
			List<TaskDto.ItemsDto> dtoList = appService.listItems(id, page);
			List<ListItemResponse.ListItemsResponse> voList = dtoList.stream().map(dto -> {
				// The shared response supplies the enclosing instance that the inner
				// ListItemsResponse class needs.
				ListItemResponse.ListItemsResponse responseVo = response.new ListItemsResponse();
				BeanUtils.copyProperties(dto, responseVo);
				return responseVo;
			}).collect(Collectors.toList());
			response.setResult(voList);
		}
		// For other item codes the response comes back with no result set.
		return  response;
	}

	public void removeItem(String[] itemIds, String itemCode) {
		if("items".equals(itemCode)) {
			// Other item codes are ignored without error.
			appService.removeItems(itemIds);
		}
	}
}
