/*
 * Event that carries a PlanAllocationDto, marked for local publishing, which the listener in this
 * package names as its event type.
 */
package cn.nortalin.commons.schedule.works.event;

import cn.nortalin.commons.schedule.works.application.dto.PlanAllocationDto;
import cn.nortalin.event.publisher.ObjectEvent;
import cn.nortalin.event.annotation.EventPublish;

@EventPublish(type = EventPublish.Type.local)
public class PlanAllocationEvent extends ObjectEvent<PlanAllocationDto> {
    /**
     * Hands the source, module name, action name and DTO to ObjectEvent unchanged.
     */
    public PlanAllocationEvent(Object source, String moduleName, String actionName, PlanAllocationDto dataObject) {
        super(source, moduleName, actionName, dataObject);
    }
}
