/*
 * Singleton business configuration for the phase business code, reporting that phases carry no
 * dynamic fields, link objects or value objects and have no fixed dictionary items.
 */
package cn.nortalin.commons.flowchat.phase;

import com.goldgov.framework.cp.core.config.BizConfig;
import com.goldgov.framework.cp.core.dto.OptionItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阶段配置类
 *
 */
public class PhaseConfig implements BizConfig<PhaseConfig>
{
    /**
     * 实例
     */
    public static final BizConfig INSTANCE = new PhaseConfig();

    /**
     * The private constructor keeps other classes from creating instances, so callers use
     * INSTANCE.
     */
    private PhaseConfig(){
    };

    /**
     * 业务标识
     */
    public String bizCode() {
        return "phase";
    }

    /**
     * 是否包含动态字段
     */
    @Override
    public boolean containsDynamicFields() {
        return false;
    }

    /**
     * 是否包含关联对象
     */
    public boolean containsLinkObject() {
        return false;
    }

    /**
     * 是否包含值对象
     */
    public boolean containsValueObject() {
        return false;
    }

    /**
     * 返回固定字典项
     */
    @Override
    public Map<String, List<OptionItem>> fixDictItems() {
        // Each call builds a new empty mutable map, so a caller that edits it does not change what
        // later callers receive.
        return new HashMap<>();
    }
}
