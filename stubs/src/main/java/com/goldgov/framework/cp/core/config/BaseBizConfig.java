/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.framework.cp.core.config;

import com.goldgov.framework.cp.core.dto.OptionItem;

import java.util.List;
import java.util.Map;

/**
 * What a business module's configuration tells. Not generic, so that callers holding a raw {@link BizConfig}
 * still see the dictionaries' types.
 */
public interface BaseBizConfig {

    boolean containsDynamicFields();

    /** The module's fixed dictionaries, by code. */
    Map<String, List<OptionItem>> fixDictItems();
}
