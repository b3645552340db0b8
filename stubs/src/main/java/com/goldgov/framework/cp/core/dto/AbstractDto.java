/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.framework.cp.core.dto;

import lombok.Data;

@Data
public abstract class AbstractDto {
    private DynamicFields dynamicFields;
}
