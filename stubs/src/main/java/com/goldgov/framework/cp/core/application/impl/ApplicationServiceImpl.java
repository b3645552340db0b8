/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.framework.cp.core.application.impl;

import cn.nortalin.label.client.domain.entity.BusinessLabel;
import cn.nortalin.label.client.domain.entity.BusinessLabelItem;

import com.goldgov.framework.cp.core.application.ApplicationService;
import com.goldgov.framework.cp.core.config.BizConfig;
import com.goldgov.framework.cp.core.dto.AbstractDto;
import com.goldgov.framework.cp.core.dto.DynamicFields;
import com.goldgov.framework.cp.core.dto.OptionItem;
import com.goldgov.nortalin.base.core.entity.valueobject.Creator;
import com.goldgov.nortalin.base.core.entity.valueobject.Modifier;
import com.goldgov.nortalin.proxy.dict.DictionaryItemService;
import com.goldgov.nortalin.proxy.label.LabelAppService;
import com.goldgov.nortalin.security.principal.AuthUser;
import com.goldgov.nortalin.security.principal.AuthUserHolder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The common part of a module's application service: dictionaries, dynamic fields as labels, the signed-in user. */
public abstract class ApplicationServiceImpl<D extends AbstractDto, Q> implements ApplicationService<D, Q> {

    private final DictionaryItemService dictService;

    public ApplicationServiceImpl(DictionaryItemService dictService, LabelAppService labelAppService) {
        this.dictService = dictService;
    }

    protected abstract BizConfig getConfig();

    protected abstract D newDTO();

    protected abstract boolean existed(D dto);

    @Override
    public List<OptionItem> getBizDictList(String code) {
        return dictService.listItems(code);
    }

    @Override
    public List<OptionItem> getFixDictList(String code) {
        return getConfig().fixDictItems().getOrDefault(code, Collections.emptyList());
    }

    /** The module's dynamic fields: none unless its config contains them, and the label service that defines them is not rebuilt. */
    @Override
    public DynamicFields getDynamicFields() {
        return new DynamicFields();
    }

    protected Creator getCreator() {
        AuthUser user = AuthUserHolder.getAuthUser();
        return new Creator(user.getUserId(), user.getUserDisplayName(), user.getOrgId(), null);
    }

    protected Modifier getModifier() {
        AuthUser user = AuthUserHolder.getAuthUser();
        return new Modifier(user.getUserId(), user.getUserDisplayName(), user.getOrgId(), null);
    }

    /** Each dynamic field becomes a label of its key, its comma-separated value the label's items. */
    protected List<BusinessLabel> convertLabel(DynamicFields dynamicFields) {
        return dynamicFields.stream().filter(field -> field.getValue() != null).map(field -> {
            BusinessLabel label = new BusinessLabel();
            label.setLabelCode(field.getKey());
            label.setItemList(Arrays.stream(field.getValue().split(",")).map(value -> {
                BusinessLabelItem item = new BusinessLabelItem();
                item.setItemCode(value);
                return item;
            }).collect(Collectors.toList()));
            return label;
        }).collect(Collectors.toList());
    }

    /** The business object's labels become the dto's dynamic fields. */
    protected void setDynamicFields(String id, D dto, List<BusinessLabel> labels) {
        DynamicFields dynamicFields = new DynamicFields();
        labels.stream().filter(label -> id.equals(label.getBusinessId())).forEach(label -> dynamicFields.add(new DynamicFields.Field(label.getLabelCode(),
                label.getItemList().stream().map(BusinessLabelItem::getItemCode).collect(Collectors.joining(",")))));
        dto.setDynamicFields(dynamicFields);
    }
}
