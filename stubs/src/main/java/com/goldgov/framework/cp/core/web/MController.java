/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.framework.cp.core.web;

/** Marks a module's controller. */
public interface MController {
}
