/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.base.core.manager.impl;

import com.goldgov.nortalin.base.core.condition.Condition;
import com.goldgov.nortalin.base.core.entity.BaseCondition;
import com.goldgov.nortalin.base.core.entity.BaseOrderCondition;
import com.goldgov.nortalin.base.core.entity.Entity;
import com.goldgov.nortalin.base.core.manager.Manager;
import com.goldgov.nortalin.base.core.query.QueryOrder;
import com.goldgov.nortalin.dao.ParamMap;
import com.goldgov.nortalin.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.goldgov.nortalin.dao.sqlbuilder.SelectBuilder;
import com.goldgov.nortalin.dao.sqlbuilder.SelectConditionBuilder;
import com.goldgov.nortalin.dao.sqlbuilder.SqlStatement;
import com.goldgov.nortalin.service.DefaultService;
import com.goldgov.nortalin.service.EntityDef;
import com.goldgov.nortalin.service.Page;
import com.goldgov.nortalin.service.ValueMap;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.util.ReflectionUtils;
import org.springframework.util.StringUtils;

/** A {@link Manager} over the table that {@link #entityDefName()} names. */
public abstract class BaseManager<K, T extends Entity<T>> implements Manager<K, T> {

    @Autowired
    protected DefaultService defaultService;

    public abstract String entityDefName();

    @Override
    public T get(K id) {
        EntityDef entityDef = defaultService.getEntityDef(entityDefName());
        SelectBuilder builder = new SelectBuilder(entityDef, ParamMap.create().set("id", id).toMap());
        builder.where().and(entityDef.getKeyColumn(), ConditionType.EQUALS, "id");
        List<T> list = toEntities(builder.build());
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<T> list(BaseCondition condition, Page page) {
        EntityDef entityDef = defaultService.getEntityDef(entityDefName());
        ParamMap.Param param = ParamMap.create();
        SelectBuilder builder = new SelectBuilder(entityDef, param.toMap());
        if (condition != null) {
            addConditions(condition, entityDef, builder.where(), param);
            condition.addCustomSelect(builder.where(), param);
            if (condition instanceof BaseOrderCondition && ((BaseOrderCondition) condition).getSortBy() != null) {
                BaseOrderCondition order = (BaseOrderCondition) condition;
                String column = entityDef.getColumn(order.getSortBy());
                if (column != null) {
                    if (order.getOrder() == QueryOrder.SortDirection.DESC) {
                        builder.where().orderBy().desc(column);
                    } else {
                        builder.where().orderBy().asc(column);
                    }
                }
            }
        }
        SqlStatement statement = builder.build();
        if (page != null) {
            page.setTotalCount(defaultService.count(statement));
            statement = statement.page(page.getCurrentPage(), page.getPageSize());
        }
        return toEntities(statement);
    }

    @Override
    @SuppressWarnings("unchecked")
    public K create(T entity) {
        String keyProperty = defaultService.getEntityDef(entityDefName()).getKeyProperty();
        Object id = entity.toValueMap().get(keyProperty);
        if (id == null || "".equals(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        return createWithPK(entity, (K) id);
    }

    @Override
    public K createWithPK(T entity, K id) {
        ValueMap key = new ValueMap();
        key.put(defaultService.getEntityDef(entityDefName()).getKeyProperty(), id);
        defaultService.insert(entityDefName(), entity.valueOf(key, null).toValueMap());
        return id;
    }

    @Override
    public void update(T entity) {
        defaultService.update(entityDefName(), entity.toValueMap());
    }

    @Override
    public void removeByIds(K[] ids) {
        defaultService.delete(entityDefName(), defaultService.getEntityDef(entityDefName()).getKeyProperty(), ids);
    }

    /** Each non-null field that names a column, and isn't ignored, filters by its {@link Condition} test. */
    private static void addConditions(BaseCondition condition, EntityDef entityDef, SelectConditionBuilder where, ParamMap.Param param) {
        for (Class<?> type = condition.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ReflectionUtils.makeAccessible(field);
                Condition annotation = field.getAnnotation(Condition.class);
                Object value = java.lang.reflect.Modifier.isStatic(field.getModifiers()) ? null : ReflectionUtils.getField(field, condition);
                if (value == null || annotation != null && annotation.ignored()) {
                    continue;
                }
                String column = annotation != null && StringUtils.hasText(annotation.fieldName())
                        ? annotation.fieldName() : EntityDef.toColumn(field.getName());
                if (entityDef.getColumns().contains(column)) {
                    where.and(column, annotation == null ? ConditionType.EQUALS : annotation.value(), field.getName());
                    param.set(field.getName(), value);
                }
            }
        }
    }

    private List<T> toEntities(SqlStatement statement) {
        Class<?> entityType = GenericTypeResolver.resolveTypeArguments(getClass(), BaseManager.class)[1];
        return defaultService.list(statement).stream()
                .map(row -> ((T) BeanUtils.instantiateClass(entityType)).valueOf(row, null))
                .collect(Collectors.toList());
    }
}
