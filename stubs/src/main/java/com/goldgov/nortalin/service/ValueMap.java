/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.service;

import java.util.HashMap;

/** One row: values keyed by property name (the column's camelCase name). */
public class ValueMap extends HashMap<String, Object> {

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }
}
