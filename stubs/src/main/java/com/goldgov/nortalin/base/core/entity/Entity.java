/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.base.core.entity;

import com.goldgov.nortalin.base.core.annotation.POProperty;
import com.goldgov.nortalin.base.core.entity.valueobject.Creator;
import com.goldgov.nortalin.base.core.entity.valueobject.Modifier;
import com.goldgov.nortalin.service.ValueMap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.springframework.util.ReflectionUtils;

/**
 * A persistent entity: its fields are properties (a field's own name, or its {@link POProperty} name),
 * and the creator, modifier, createTime and lastModifyTime map to audit properties.
 */
@Getter
@Setter
public abstract class Entity<T> {

    private Creator creator;
    private Modifier modifier;
    private Date createTime;
    private Date lastModifyTime;

    @SuppressWarnings("unchecked")
    public T create(Creator creator) {
        this.creator = creator;
        this.createTime = new Date();
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T modify(Modifier modifier) {
        this.modifier = modifier;
        this.lastModifyTime = new Date();
        return (T) this;
    }

    /** Sets each property that the map holds, but the ignored ones. */
    @SuppressWarnings("unchecked")
    public T valueOf(ValueMap valueMap, String[] ignored) {
        List<String> skip = Arrays.asList(ignored == null ? new String[0] : ignored);
        for (Field field : propertyFields()) {
            String property = propertyName(field);
            if (valueMap.containsKey(property) && !skip.contains(property)) {
                ReflectionUtils.setField(field, this, convert(valueMap.get(property), field.getType()));
            }
        }
        if (valueMap.get("createUserId") != null && !skip.contains("creator")) {
            creator = new Creator(valueMap.getString("createUserId"), valueMap.getString("createUserName"),
                    valueMap.getString("createOrgId"), valueMap.getString("createOrgName"));
        }
        if (valueMap.get("modifyUserId") != null && !skip.contains("modifier")) {
            modifier = new Modifier(valueMap.getString("modifyUserId"), valueMap.getString("modifyUserName"),
                    valueMap.getString("modifyOrgId"), valueMap.getString("modifyOrgName"));
        }
        if (valueMap.containsKey("createTime") && !skip.contains("createTime")) {
            createTime = (Date) convert(valueMap.get("createTime"), Date.class);
        }
        if (valueMap.containsKey("lastModifyTime") && !skip.contains("lastModifyTime")) {
            lastModifyTime = (Date) convert(valueMap.get("lastModifyTime"), Date.class);
        }
        return (T) this;
    }

    /** The entity's non-null properties, keyed by property name. */
    public ValueMap toValueMap() {
        ValueMap values = new ValueMap();
        for (Field field : propertyFields()) {
            Object value = ReflectionUtils.getField(field, this);
            if (value != null) {
                values.put(propertyName(field), value);
            }
        }
        if (creator != null) {
            values.put("createUserId", creator.getCreateUserId());
            values.put("createUserName", creator.getCreateUserName());
            values.put("createOrgId", creator.getCreateOrgId());
            values.put("createOrgName", creator.getCreateOrgName());
        }
        if (modifier != null) {
            values.put("modifyUserId", modifier.getModifyUserId());
            values.put("modifyUserName", modifier.getModifyUserName());
            values.put("modifyOrgId", modifier.getModifyOrgId());
            values.put("modifyOrgName", modifier.getModifyOrgName());
        }
        values.put("createTime", createTime);
        values.put("lastModifyTime", lastModifyTime);
        values.values().removeIf(v -> v == null);
        return values;
    }

    private List<Field> propertyFields() {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = getClass(); type != Entity.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    ReflectionUtils.makeAccessible(field);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String propertyName(Field field) {
        POProperty poProperty = field.getAnnotation(POProperty.class);
        return poProperty == null ? field.getName() : poProperty.name();
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value) && !(value instanceof Date)) {
            return value;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class) {
                return number.intValue();
            } else if (type == Long.class) {
                return number.longValue();
            } else if (type == Double.class) {
                return number.doubleValue();
            }
        }
        return type == String.class ? value.toString() : value;
    }
}
