/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.framework.cp.core.web.json.serialize;

import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;

/** Writes option values as their labels; the property being written names the dictionary. */
public abstract class AbsOptionItemLabelSerializer<T> extends JsonSerializer<T> implements ContextualSerializer {

    protected String property;

    protected abstract JsonSerializer<?> getJsonSerializer(String property);

    @Override
    public JsonSerializer<?> createContextual(SerializerProvider prov, BeanProperty beanProperty) {
        return beanProperty == null ? this : getJsonSerializer(beanProperty.getName());
    }
}
