/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.framework.cp.core.application;

import com.goldgov.framework.cp.core.dto.DynamicFields;
import com.goldgov.framework.cp.core.dto.OptionItem;
import com.goldgov.nortalin.service.Page;

import java.util.List;

/** A business module's application service over its DTO D and query Q. */
public interface ApplicationService<D, Q> {

    List<D> list(Q query, Page page);

    D save(D dto);

    D getById(String id);

    void remove(String[] ids);

    D preSave();

    DynamicFields getDynamicFields();

    /** The items of a business dictionary. */
    List<OptionItem> getBizDictList(String code);

    /** The items of one of the module's fixed dictionaries. */
    List<OptionItem> getFixDictList(String code);
}
