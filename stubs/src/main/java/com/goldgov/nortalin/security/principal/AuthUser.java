/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.security.principal;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** The signed-in user. */
@Getter
@AllArgsConstructor
public class AuthUser {
    private String userId;
    private String userDisplayName;
    private String orgId;
}
