/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package cn.nortalin.event.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Where an event goes: local, inside this application. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface EventPublish {
    Type type();

    enum Type {
        local
    }
}
