/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package cn.nortalin.event.publisher.listener;

import cn.nortalin.event.publisher.ObjectEvent;

import java.lang.reflect.Constructor;

import org.springframework.beans.BeanUtils;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.context.ApplicationListener;
import org.springframework.core.ResolvableType;
import org.springframework.util.ClassUtils;

/**
 * Hears every {@link ObjectEvent} and publishes again, as an E, each whose data is of E's data type, so that
 * listeners of E hear them. Events that already are an E (the ones published here) are passed over.
 */
public abstract class AbstractEventListener<E extends ObjectEvent<?>> implements ApplicationListener<ObjectEvent<?>>,
        ApplicationEventPublisherAware {

    private ApplicationEventPublisher applicationEventPublisher;

    public abstract Class<E> getObjectEventType();

    @Override
    public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
        this.applicationEventPublisher = applicationEventPublisher;
    }

    @Override
    public void onApplicationEvent(ObjectEvent<?> event) {
        Class<E> eventType = getObjectEventType();
        if (eventType.isInstance(event)) {
            return;
        }
        Class<?> dataType = ResolvableType.forClass(eventType).as(ObjectEvent.class).resolveGeneric(0);
        if (dataType == null || !dataType.isInstance(event.getDataObject())) {
            return;
        }
        Constructor<E> constructor = ClassUtils.getConstructorIfAvailable(eventType, Object.class, String.class, String.class, dataType);
        if (constructor != null) {
            applicationEventPublisher.publishEvent(BeanUtils.instantiateClass(constructor, event.getSource(),
                    event.getModuleName(), event.getActionName(), event.getDataObject()));
        }
    }
}
