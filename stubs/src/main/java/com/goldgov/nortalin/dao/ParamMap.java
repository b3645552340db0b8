/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.dao;

import java.util.HashMap;
import java.util.Map;

/** Named SQL parameters. */
public class ParamMap {

    public static Param create() {
        return new Param();
    }

    public static class Param {
        private final Map<String, Object> map = new HashMap<>();

        public Param set(String name, Object value) {
            map.put(name, value);
            return this;
        }

        /** The live map: what is set later is seen by those that hold it. */
        public Map<String, Object> toMap() {
            return map;
        }
    }
}
