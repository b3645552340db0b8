/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.framework.cp.core.constant;

import com.goldgov.framework.cp.core.dto.UserDTO;
import com.goldgov.nortalin.base.core.entity.Entity;
import com.goldgov.nortalin.base.core.entity.valueobject.Creator;
import com.goldgov.nortalin.base.core.entity.valueobject.Modifier;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public class BeanCopyMapperConstants {

    /** An entity's creator and modifier become the target's UserDTO creator and modifier. */
    public static final List<BiConsumer<Object, Object>> DEFAULT_MAPPERS = Collections.singletonList((source, target) -> {
        if (source instanceof Entity) {
            Creator creator = ((Entity<?>) source).getCreator();
            Modifier modifier = ((Entity<?>) source).getModifier();
            BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(target);
            if (creator != null && wrapper.isWritableProperty("creator") && wrapper.getPropertyType("creator") == UserDTO.class) {
                wrapper.setPropertyValue("creator", new UserDTO(creator.getCreateUserId(), creator.getCreateUserName()));
            }
            if (modifier != null && wrapper.isWritableProperty("modifier") && wrapper.getPropertyType("modifier") == UserDTO.class) {
                wrapper.setPropertyValue("modifier", new UserDTO(modifier.getModifyUserId(), modifier.getModifyUserName()));
            }
        }
    });
}
