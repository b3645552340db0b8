/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.framework.cp.core.dto;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** Fields that a module defines at run time (kept as labels), each a key and a value. */
public class DynamicFields extends ArrayList<DynamicFields.Field> {

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Field {
        private String key;
        private String value;
    }
}
