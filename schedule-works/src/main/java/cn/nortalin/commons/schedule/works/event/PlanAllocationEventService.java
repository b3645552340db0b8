/*
 * Publishes plan allocation events locally under the module name and code from
 * PlanAllocationEventConstant. updatePlanAllocation sends the given DTO as the payload of an
 * update action through the inherited publisher.
 */
package cn.nortalin.commons.schedule.works.event;

import cn.nortalin.commons.schedule.works.application.dto.PlanAllocationDto;
import cn.nortalin.event.annotation.EventPublish;
import cn.nortalin.event.annotation.EventService;
import cn.nortalin.event.publisher.AbstractPublishEventService;

@EventService(moduleName = PlanAllocationEventConstant.MODULE_NAME, moduleCode = PlanAllocationEventConstant.MODULE_CODE)
@EventPublish(type = EventPublish.Type.local)
public class PlanAllocationEventService extends AbstractPublishEventService {

    /**
     * The DTO is published as passed, so listeners see whatever state the caller had when it
     * called this.
     */
    public void updatePlanAllocation(PlanAllocationDto plan){
        super.publishEvent(PlanAllocationEventConstant.UPDATE_ACTION_NAME,plan);
    }

}
