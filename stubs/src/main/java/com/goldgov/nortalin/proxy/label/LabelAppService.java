/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.proxy.label;

import org.springframework.stereotype.Service;

/** The label service's client: the application services take it, and call none of its members. */
@Service
public class LabelAppService {
}
