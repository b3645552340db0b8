/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.dao.sqlbuilder;

import java.util.Map;

import lombok.Getter;

/** SQL with :name parameters, and their values. */
@Getter
public class SqlStatement {

    private final String sql;
    private final Map<String, Object> params;

    public SqlStatement(String sql, Map<String, Object> params) {
        this.sql = sql;
        this.params = params;
    }

    /** The same select, cut to one page (currentPage counts from 1). */
    public SqlStatement page(int currentPage, int pageSize) {
        return new SqlStatement(sql + " LIMIT " + pageSize + " OFFSET " + (long) Math.max(currentPage - 1, 0) * pageSize, params);
    }
}
