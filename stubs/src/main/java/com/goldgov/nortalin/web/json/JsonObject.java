/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.web.json;

import lombok.Getter;

/** A response body: {"success": true, "message": ..., "data": ...}. */
@Getter
public class JsonObject {

    public static final JsonObject SUCCESS = new JsonObject(null);

    private final boolean success = true;
    private String message;
    private final Object data;

    public JsonObject(Object data) {
        this.data = data;
    }
}
