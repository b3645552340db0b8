/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.base.core.manager;

import com.goldgov.nortalin.base.core.entity.BaseCondition;
import com.goldgov.nortalin.service.Page;

import java.util.List;

/** The persistence of one entity type, keyed by K. */
public interface Manager<K, T> {

    T get(K id);

    /** The rows that the condition selects; with a page, only that page's rows, and the page gets the total. */
    List<T> list(BaseCondition condition, Page page);

    /** Inserts the entity, giving it a new key when it has none; returns the key. */
    K create(T entity);

    K createWithPK(T entity, K id);

    /** Writes the entity's non-null fields, by key. */
    void update(T entity);

    void removeByIds(K[] ids);
}
