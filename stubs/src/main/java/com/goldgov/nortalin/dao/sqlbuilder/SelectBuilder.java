/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.dao.sqlbuilder;

import com.goldgov.nortalin.service.EntityDef;

import java.util.Map;

/** A select of an entity's table, with the named parameters its conditions use. */
public class SelectBuilder {

    private final EntityDef entityDef;
    private final Map<String, Object> params;
    private final SelectConditionBuilder conditionBuilder = new SelectConditionBuilder();

    public SelectBuilder(EntityDef entityDef, Map<String, Object> params) {
        this.entityDef = entityDef;
        this.params = params;
    }

    public SelectConditionBuilder where() {
        return conditionBuilder;
    }

    public SqlStatement build() {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(entityDef.getTableName());
        if (!conditionBuilder.getWhere().isEmpty()) {
            sql.append(" WHERE ").append(conditionBuilder.getWhere());
        }
        if (!conditionBuilder.getOrders().isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(", ", conditionBuilder.getOrders()));
        }
        return new SqlStatement(sql.toString(), params);
    }
}
