/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.framework.cp.core.config;

/** A business module's configuration. */
public interface BizConfig<T> extends BaseBizConfig {
}
