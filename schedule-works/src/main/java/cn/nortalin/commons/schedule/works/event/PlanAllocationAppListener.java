/*
 * Spring-managed listener for PlanAllocationEvent; its only override names that class as its event
 * type.
 */
package cn.nortalin.commons.schedule.works.event;

import cn.nortalin.event.publisher.listener.AbstractEventListener;

import org.springframework.stereotype.Service;

@Service
public class PlanAllocationAppListener extends AbstractEventListener<PlanAllocationEvent> {
    /**
     * Returns the raw Class matching the generic parameter PlanAllocationEvent.
     */
    @Override
    public Class getObjectEventType() {
        return PlanAllocationEvent.class;
    }

}
