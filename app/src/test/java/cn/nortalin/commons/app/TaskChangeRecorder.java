/*
 * Collects each update it receives as the operation's string form, a space and the task id, in
 * arrival order, so tests can read back which task writes a graph change produced.
 */
package cn.nortalin.commons.app;

import cn.nortalin.commons.flowchat.core.FlowchartTask;
import cn.nortalin.commons.flowchat.core.observer.CustomObserver;
import cn.nortalin.commons.flowchat.core.operate.DbOperation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

/** An application's own CustomObserver; the service's component scan picks it up in the tests. */
@Component
public class TaskChangeRecorder implements CustomObserver {

    /**
     * Copy-on-write, so entries can be added while a reader iterates over the list.
     */
    private final List<String> changes = new CopyOnWriteArrayList<>();

    @Override
    public void update(DbOperation dbOperation, FlowchartTask task) {
        changes.add(dbOperation + " " + task.getTaskId());
    }

    public List<String> getChanges() {
        // Gives the live list, so later updates show up in it.
        return changes;
    }
}
