/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.framework.cp.core.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** A choice: what is shown and what is stored. */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OptionItem {
    private String label;
    private String value;
}
