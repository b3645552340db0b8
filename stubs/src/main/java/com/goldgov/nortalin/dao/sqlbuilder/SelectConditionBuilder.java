/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.dao.sqlbuilder;

import com.goldgov.nortalin.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.goldgov.nortalin.dao.sqlbuilder.ConditionBuilder.LogicType;

import java.util.ArrayList;
import java.util.List;

/** The WHERE and ORDER BY of a select; conditions name a column and the parameter that holds the value. */
public class SelectConditionBuilder {

    private final StringBuilder where = new StringBuilder();
    private final List<String> orders = new ArrayList<>();

    public SelectConditionBuilder and(String column, ConditionType type, String paramName) {
        return append(LogicType.AND, type.toSql(column, paramName));
    }

    public SelectConditionBuilder and(String column, ConditionType type) {
        return and(column, type, null);
    }

    public SelectConditionBuilder or(String column, ConditionType type, String paramName) {
        return append(LogicType.OR, type.toSql(column, paramName));
    }

    public SelectConditionBuilder groupBegin(LogicType logicType, String column, ConditionType type, String paramName) {
        return append(logicType, "(" + type.toSql(column, paramName));
    }

    public SelectConditionBuilder groupEnd() {
        where.append(")");
        return this;
    }

    public OrderBy orderBy() {
        return new OrderBy();
    }

    String getWhere() {
        return where.toString();
    }

    List<String> getOrders() {
        return orders;
    }

    private SelectConditionBuilder append(LogicType logicType, String condition) {
        if (where.length() > 0) {
            where.append(' ').append(logicType).append(' ');
        }
        where.append(condition);
        return this;
    }

    public class OrderBy {
        public OrderBy asc(String column) {
            orders.add(column + " ASC");
            return this;
        }

        public OrderBy desc(String column) {
            orders.add(column + " DESC");
            return this;
        }
    }
}
