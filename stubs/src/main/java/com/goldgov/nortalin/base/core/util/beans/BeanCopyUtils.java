/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.base.core.util.beans;

import java.util.List;
import java.util.function.BiConsumer;

import org.springframework.beans.BeanUtils;

public class BeanCopyUtils {

    public static <T> T copyPropertiesAndRtnTarget(Object source, Class<T> targetClass, List<BiConsumer<Object, Object>> mappers) {
        return copyPropertiesAndRtnTarget(source, targetClass, mappers, new String[0]);
    }

    /** Copies the like-named, like-typed properties into a new target, then lets each mapper copy more. */
    public static <T> T copyPropertiesAndRtnTarget(Object source, Class<T> targetClass, List<BiConsumer<Object, Object>> mappers,
                                                   String[] ignoreProperties) {
        T target = BeanUtils.instantiateClass(targetClass);
        BeanUtils.copyProperties(source, target, ignoreProperties);
        if (mappers != null) {
            mappers.forEach(mapper -> mapper.accept(source, target));
        }
        return target;
    }
}
