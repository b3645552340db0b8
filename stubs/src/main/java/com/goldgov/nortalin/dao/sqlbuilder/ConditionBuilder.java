/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.dao.sqlbuilder;

public class ConditionBuilder {

    public enum LogicType {
        AND, OR
    }

    /** Each test as SQL, from a column and a parameter name. */
    public enum ConditionType {
        EQUALS("%s = :%s"),
        GREATER("%s > :%s"),
        LESS("%s < :%s"),
        GREATER_OR_EQUALS("%s >= :%s"),
        LESS_OR_EQUALS("%s <= :%s"),
        CONTAINS("%s LIKE CONCAT('%%', :%s, '%%')"),
        IN("%s IN (:%s)"),
        IS_NULL("%s IS NULL");

        private final String pattern;

        ConditionType(String pattern) {
            this.pattern = pattern;
        }

        public String toSql(String column, String paramName) {
            return String.format(pattern, column, paramName);
        }
    }
}
