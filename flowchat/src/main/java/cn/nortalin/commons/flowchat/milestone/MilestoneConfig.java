/*
 * Singleton configuration registering the business code milestone with the framework. It declares
 * no dynamic fields, link objects, value objects or fixed dictionary items.
 */
package cn.nortalin.commons.flowchat.milestone;

import com.goldgov.framework.cp.core.config.BizConfig;
import com.goldgov.framework.cp.core.dto.OptionItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MilestoneConfig implements BizConfig<MilestoneConfig> {

    public static final BizConfig INSTANCE = new MilestoneConfig();

    private MilestoneConfig() {

    }

    public String bizCode() {
        return "milestone";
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

    @Override
    public Map<String, List<OptionItem>> fixDictItems() {
        // Returns a new empty map on each call, so callers may add to it without affecting later
        // calls.
        return new HashMap<>();
    }
}
