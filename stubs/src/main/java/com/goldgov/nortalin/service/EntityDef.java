/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.service;

import java.util.Set;

import lombok.Getter;

/** A table as the database describes it: its columns and its key column. */
@Getter
public class EntityDef {

    private final String tableName;
    private final Set<String> columns;
    private final String keyColumn;

    public EntityDef(String tableName, Set<String> columns, String keyColumn) {
        this.tableName = tableName;
        this.columns = columns;
        this.keyColumn = keyColumn;
    }

    public String getKeyProperty() {
        return toProperty(keyColumn);
    }

    /** The column of a property, or null when the table has none. */
    public String getColumn(String property) {
        String column = toColumn(property);
        return columns.contains(column) ? column : null;
    }

    public static String toColumn(String property) {
        return property.replaceAll("([A-Z])", "_$1").toLowerCase();
    }

    public static String toProperty(String column) {
        StringBuilder property = new StringBuilder();
        boolean upper = false;
        for (char c : column.toLowerCase().toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                property.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return property.toString();
    }
}
