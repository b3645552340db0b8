/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.base.core.entity;

import com.goldgov.nortalin.dao.ParamMap.Param;
import com.goldgov.nortalin.dao.sqlbuilder.SelectConditionBuilder;

/** A query condition: its non-null fields become the WHERE clause (see BaseManager.list). */
public class BaseCondition {

    /** Adds conditions that fields can't express; nothing by default. */
    public void addCustomSelect(SelectConditionBuilder conditionBuilder, Param param) {
    }
}
