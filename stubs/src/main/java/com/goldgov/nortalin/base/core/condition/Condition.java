/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.base.core.condition;

import com.goldgov.nortalin.dao.sqlbuilder.ConditionBuilder.ConditionType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** How a condition field filters: its column (default: the field's snake_case name) and its test. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Condition {
    ConditionType value() default ConditionType.EQUALS;

    String fieldName() default "";

    boolean ignored() default false;
}
