/*
 * Business configuration for projects: the business code is "project", and projects have no
 * dynamic fields, link objects, value objects or fixed dictionary items. The private constructor
 * makes INSTANCE the single instance.
 */
package cn.nortalin.commons.flowchat.project;

import com.goldgov.framework.cp.core.config.BizConfig;
import com.goldgov.framework.cp.core.dto.OptionItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectConfig implements BizConfig<ProjectConfig> {

    /**
     * Typed as raw BizConfig. ProjectAppServiceImpl reads containsDynamicFields through it to
     * decide whether labels are looked up when reading projects.
     */
    public static final BizConfig INSTANCE = new ProjectConfig();

    private ProjectConfig(){ };

    public String bizCode() {
        return "project";
    }

    @Override
    public boolean containsDynamicFields() {
        return false;
    }

    public boolean containsLinkObject() {
        return false;
    }

    public boolean containsValueObject() {
        return false;
    }

    /**
     * Returns a new empty map on each call, so no fixed option lists are supplied for projects.
     */
    @Override
    public Map<String, List<OptionItem>> fixDictItems() {
        return new HashMap<>();
    }
}
