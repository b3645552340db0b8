/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.base.core.entity.valueobject;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Modifier {
    private String modifyUserId;
    private String modifyUserName;
    private String modifyOrgId;
    private String modifyOrgName;
}
