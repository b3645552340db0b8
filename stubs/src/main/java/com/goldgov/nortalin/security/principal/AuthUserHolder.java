/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.security.principal;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;
import org.springframework.util.StringUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.server.ResponseStatusException;

/** Sign-in is not rebuilt: the current request's headers X-User-Id, X-User-Name and X-Org-Id name the user. */
public class AuthUserHolder {

    public static AuthUser getAuthUser() {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = attributes == null ? null : attributes.getRequest();
        if (request == null || !StringUtils.hasText(request.getHeader("X-User-Id"))) {
            throw new ResponseStatusException(HttpStatus.UNAUTHORIZED, "not signed in: the header X-User-Id is missing");
        }
        return new AuthUser(request.getHeader("X-User-Id"), request.getHeader("X-User-Name"), request.getHeader("X-Org-Id"));
    }
}
