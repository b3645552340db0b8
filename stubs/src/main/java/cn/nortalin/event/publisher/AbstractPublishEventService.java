/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package cn.nortalin.event.publisher;

import cn.nortalin.event.annotation.EventService;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.util.ClassUtils;

/** Publishes the events of the module that the class's {@link EventService} names, through Spring. */
public abstract class AbstractPublishEventService implements ApplicationEventPublisherAware {

    private ApplicationEventPublisher applicationEventPublisher;

    @Override
    public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
        this.applicationEventPublisher = applicationEventPublisher;
    }

    public void publishEvent(String actionName, Object dataObject) {
        EventService eventService = AnnotationUtils.findAnnotation(ClassUtils.getUserClass(this), EventService.class);
        String moduleName = eventService == null ? null : eventService.moduleName();
        applicationEventPublisher.publishEvent(new ObjectEvent<>(this, moduleName, actionName, dataObject));
    }
}
