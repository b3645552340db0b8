/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/** The application's beans, for code that is not a bean itself. */
@Component
public class SpringBeanUtils implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    /** The bean of that type; NoSuchBeanDefinitionException when there is none. */
    public static <T> T getBean(Class<T> type) {
        return context.getBean(type);
    }
}
