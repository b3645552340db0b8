/*
 * Supplies the fixed settings of the "task" business type as one shared instance: link objects
 * present, dynamic fields and value objects absent, and no fixed dictionary items.
 */
package cn.nortalin.commons.flowchat.task;

import com.goldgov.framework.cp.core.config.BizConfig;
import com.goldgov.framework.cp.core.dto.OptionItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskConfig implements BizConfig<TaskConfig> {

    public static final BizConfig INSTANCE = new TaskConfig();

    private TaskConfig(){

    }

    public boolean containsLinkObject() {
        return true;
    }

    @Override
    public boolean containsDynamicFields() {
        return false;
    }

    public String bizCode() {
        return "task";
    }

    public boolean containsValueObject() {
        return false;
    }

    @Override
    public Map<String, List<OptionItem>> fixDictItems() {
        // A new empty map is built on each call, so a caller that fills it changes no later
        // result.
        return new HashMap<>();
    }
}
