/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package cn.nortalin.event.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/** A service that publishes the events of a module; the class becomes a Spring bean. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface EventService {
    String moduleName();

    String moduleCode();
}
