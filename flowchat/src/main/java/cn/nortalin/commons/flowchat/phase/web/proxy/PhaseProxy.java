/*
 * Translates between web request and response objects and the phase application service's DTOs and
 * queries. A list request copies its fields into a PhaseQuery by property name and adds label
 * filters when PhaseConfig reports dynamic fields. Each returned PhaseDto is then copied into a
 * ListPhaseResponse. A save copies the request into a PhaseDto and converts the DTO the service
 * returns. Label filters are built by reflection over the request's own declared fields, matched
 * by name against the dynamic field keys.
 */
package cn.nortalin.commons.flowchat.phase.web.proxy;

import cn.nortalin.commons.flowchat.phase.PhaseConfig;
import cn.nortalin.commons.flowchat.phase.application.PhaseAppService;
import cn.nortalin.commons.flowchat.phase.application.dto.PhaseDto;
import cn.nortalin.commons.flowchat.phase.application.query.PhaseQuery;
import cn.nortalin.commons.flowchat.phase.web.vo.GetPhaseResponse;
import cn.nortalin.commons.flowchat.phase.web.vo.ListPhaseRequest;
import cn.nortalin.commons.flowchat.phase.web.vo.ListPhaseResponse;
import cn.nortalin.commons.flowchat.phase.web.vo.SavePhaseRequest;
import cn.nortalin.commons.flowchat.phase.web.vo.SavePhaseResponse;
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
public class PhaseProxy {

    private final PhaseAppService appService;

    public PhaseProxy(PhaseAppService appService) {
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

    public List<ListPhaseResponse> list(Page page, ListPhaseRequest listPhaseRequest) {
        PhaseQuery query = new PhaseQuery();
        // BeanUtils copies readable request properties onto same-named writable query properties
        // and silently skips the rest.
        BeanUtils.copyProperties(listPhaseRequest, query);

        // Label filters are built only when dynamic fields are configured, which avoids the
        // reflection scan otherwise.
        if (PhaseConfig.INSTANCE.containsDynamicFields()) {
            List<BusinessLabel> businessLabels = convertQueryLabel(listPhaseRequest);
            query.setBusinessLabels(businessLabels);
        }

        List<PhaseDto> bizObjects = appService.list(query, page);
        if (!CollectionUtils.isEmpty(bizObjects)) {
            return bizObjects.stream().map(phaseDto -> {
                ListPhaseResponse response = new ListPhaseResponse();
                BeanUtils.copyProperties(phaseDto, response);
                return response;
            }).collect(Collectors.toList());
        }
        // Returned for both null and empty results. The list is immutable, so callers must not add
        // to it.
        return Collections.emptyList();
    }

    public SavePhaseResponse save(SavePhaseRequest savePhaseRequest) {
        PhaseDto bizObject = new PhaseDto();
        BeanUtils.copyProperties(savePhaseRequest, bizObject);
        // The reference is reassigned to the DTO the app service returns, so the response is built
        // from that result rather than from the request copy.
        bizObject = appService.save(bizObject);
        return new SavePhaseResponse().convert(bizObject);
    }

    public GetPhaseResponse getById(String id) {
        PhaseDto bizObject = appService.getById(id);
        return new GetPhaseResponse().convert(bizObject);
    }

    public void remove(String[] ids) {
        appService.remove(ids);
    }


    /**
     * 将对象中的标签属性转为BusinessLabel(标签查询用)
     */
    public List<BusinessLabel> convertQueryLabel(Object o) {
        // Dynamic fields are fetched once per call and reused for every field check below.
        List<BusinessLabel> labelQuery = new ArrayList<>();
        //动态属性
        DynamicFields dynamicFields = getDynamicFields();
        //所有属性
        Field[] declaredFields = o.getClass().getDeclaredFields();
        for (Field declaredField : declaredFields) {
            // Allows private fields to be read. getDeclaredFields returns only the class's own
            // fields, so inherited request fields are never turned into labels.
            declaredField.setAccessible(true);
            //属性名
            String fieldName = declaredField.getName();

            // The match is an exact, case-sensitive comparison of the dynamic field key with the
            // Java field name.
            boolean present = dynamicFields.stream().filter(item -> item.getKey().equals(fieldName)).findFirst().isPresent();
            if (present) {
                //属性值
                Object fieldValue = null;
                try {
                    fieldValue = declaredField.get(o);
                } catch (IllegalAccessException e) {
                    // A read failure is only printed. fieldValue stays null, so the check below
                    // skips the field.
                    e.printStackTrace();
                }
                // Null values and values whose string form is empty add no label.
                if (fieldValue != null && StringUtils.isNotEmpty(fieldValue.toString())) {
                    BusinessLabel businessLabel = new BusinessLabel();
                    businessLabel.setLabelCode(fieldName);
                    // Each comma-separated part becomes one item, e.g. "a,b" gives items a and b.
                    // Trailing empty parts are dropped, but ",a" keeps an empty first item, and
                    // spaces are not trimmed.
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
        // Empty when no dynamic field on the object has a value.
        return labelQuery;
    }
}
