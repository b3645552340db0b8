package cn.nortalin.commons.app;

import cn.nortalin.commons.schedule.works.event.PlanAllocationEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/** An application's own listener of plan events; the service's component scan picks it up in the tests. */
@Component
public class PlanEventRecorder {

    /**
     * Events may be added while a test reads the list; a copy-on-write list gives readers a
     * consistent snapshot.
     */
    private final List<PlanAllocationEvent> events = new CopyOnWriteArrayList<>();

    @EventListener
    public void on(PlanAllocationEvent event) {
        events.add(event);
    }

    public List<PlanAllocationEvent> of(String planId) {
        // Only the events whose data object carries this plan id.
        return events.stream().filter(e -> planId.equals(e.getDataObject().getId())).collect(Collectors.toList());
    }
}
