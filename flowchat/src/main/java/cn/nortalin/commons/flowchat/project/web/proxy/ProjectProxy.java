/*
 * Sits between the web layer and ProjectAppService, converting request objects into application
 * queries and DTOs, and DTOs back into response objects. For listing, it copies request fields
 * into a ProjectQuery. When the project configuration declares dynamic fields, it also turns
 * matching request fields into business-label filters through reflection. Saves and fetches use
 * each response type's convert method, while list rows are filled by Spring property copying.
 */
package cn.nortalin.commons.flowchat.project.web.proxy;

import cn.nortalin.commons.flowchat.project.ProjectConfig;
import cn.nortalin.commons.flowchat.project.application.ProjectAppService;
import cn.nortalin.commons.flowchat.project.application.dto.ProjectDto;
import cn.nortalin.commons.flowchat.project.application.query.ProjectQuery;
import cn.nortalin.commons.flowchat.project.web.vo.GetProjectResponse;
import cn.nortalin.commons.flowchat.project.web.vo.ListProjectRequest;
import cn.nortalin.commons.flowchat.project.web.vo.ListProjectResponse;
import cn.nortalin.commons.flowchat.project.web.vo.SaveProjectRequest;
import cn.nortalin.commons.flowchat.project.web.vo.SaveProjectResponse;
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
public class ProjectProxy {

    /**
     * Application service that handles all of this proxy's reads and writes.
     */
    private final ProjectAppService appService;

    public ProjectProxy(ProjectAppService appService) {
        this.appService = appService;
    }

    public DynamicFields getDynamicFields(){
        return appService.getDynamicFields();
    }

    public List<OptionItem> getBizDictList(String code) {
        return appService.getBizDictList(code);
    }
    public List<OptionItem> getFixDictList(String code) {
        return appService.getFixDictList(code);
    }
    /**
     * Builds the query, runs it with the page, then maps each DTO onto a new ListProjectResponse
     * by matching property names.
     */
    public List<ListProjectResponse> list(Page page, ListProjectRequest listProjectRequest){
        ProjectQuery query = new ProjectQuery();
        BeanUtils.copyProperties(listProjectRequest,query);
        // Label filters are only built when dynamic fields exist, so a plain configuration skips
        // the reflection pass entirely.
        if(ProjectConfig.INSTANCE.containsDynamicFields()){
            List<BusinessLabel> businessLabels = this.convertQueryLabel(listProjectRequest);
            query.setBusinessLabels(businessLabels);
        }

        List<ProjectDto> bizObjects = appService.list(query, page);
        // CollectionUtils.isEmpty treats null and empty the same, so callers always receive a
        // list, never null.
        if(!CollectionUtils.isEmpty(bizObjects)){
            return bizObjects.stream().map(dto -> {
                ListProjectResponse response = new ListProjectResponse();
                BeanUtils.copyProperties(dto,response);
                return response;
            }).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    public SaveProjectResponse save(SaveProjectRequest saveProjectRequest) {
        ProjectDto bizObject = new ProjectDto();
        // Only properties with matching names and compatible types are copied; anything else on
        // the DTO keeps its default.
        BeanUtils.copyProperties(saveProjectRequest,bizObject);
        // Reassigned so that the response is built from the DTO returned by the save call, not the
        // one that was sent.
        bizObject = appService.save(bizObject);
        return new SaveProjectResponse().convert(bizObject);
    }

    public GetProjectResponse getById(String id){
        ProjectDto bizObject = appService.getById(id);
        return new GetProjectResponse().convert(bizObject);
    }

    public void remove(String[] ids) {
        appService.remove(ids);
    }


    /**
     * Scans the fields declared on the runtime class of query; inherited fields are not visited.
     * Each field whose name equals a dynamic-field key and whose value is non-empty becomes one
     * BusinessLabel, with the field name as the label code and each comma-separated part of the
     * value as an item code. Example: a field named region holding "north,south" yields label
     * region with items north and south.
     */
    public List<BusinessLabel> convertQueryLabel(Object query){
        List<BusinessLabel> labelQuery = new ArrayList<>();
        DynamicFields dynamicFields = this.getDynamicFields();
        Field[] declaredFields = query.getClass().getDeclaredFields();
        for (Field declaredField : declaredFields) {
            // Request fields are normally private, so read access has to be opened before the get
            // call below.
            declaredField.setAccessible(true);
            String fieldName = declaredField.getName();
            // Matching uses exact, case-sensitive equality between the field name and the item
            // key.
            boolean present = dynamicFields.stream().filter(item -> item.getKey().equals(fieldName)).findFirst().isPresent();
            if(present){
                Object fieldValue = null;
                try {
                    fieldValue = declaredField.get(query);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Null values and values whose string form is empty add no label, so unset filters
                // never narrow the query.
                if(fieldValue != null && StringUtils.isNotEmpty(fieldValue.toString())){
                    BusinessLabel businessLabel = new BusinessLabel();
                    businessLabel.setLabelCode(fieldName);
                    // String.split drops trailing empty parts ("a,b," gives a and b), but an inner
                    // empty part ("a,,b") still becomes an empty item code.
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
        }

        return labelQuery;
    }
}
