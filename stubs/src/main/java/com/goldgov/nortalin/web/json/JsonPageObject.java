/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.web.json;

import com.goldgov.nortalin.service.Page;

import lombok.Getter;

/** A response body with the page of its list. */
@Getter
public class JsonPageObject extends JsonObject {

    private final Page page;

    public JsonPageObject(Page page, Object data) {
        super(data);
        this.page = page;
    }
}
