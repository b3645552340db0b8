/*
 * Collects the tasks changed since the last clear into three pools (create, modify and remove) by
 * listening to FlowchartTask notifications whose argument is a BaseOperation. Fine-grained task
 * operations are folded into the coarse DbOperation kinds, and collectChange hands out the pools
 * keyed by those kinds. Callers read the changes, then call clearChangedPool to start a new round.
 */
package cn.nortalin.commons.flowchat.core.observer;

import cn.nortalin.commons.flowchat.core.FlowchartTask;
import cn.nortalin.commons.flowchat.core.operate.BaseOperation;
import cn.nortalin.commons.flowchat.core.operate.DbOperation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlowchartTaskObserver implements Observer {

    private final static Logger log = LoggerFactory.getLogger(FlowchartTaskObserver.class);

    public static final FlowchartTaskObserver SINGLETON = new FlowchartTaskObserver();

    /**
     * Pools are static and keyed by task number, so all instances share them. A task reported
     * twice under one kind is kept once, with the later object replacing the earlier.
     */
    private static Map<String, FlowchartTask> CREATE_TASK_POOL = new HashMap<>();
    private static Map<String, FlowchartTask> MODIFY_TASK_POOL = new HashMap<>();
    private static Map<String, FlowchartTask> REMOVE_TASK_POOL = new HashMap<>();

    @Override
    public void update(Observable o, Object arg) {
        // Casts assume the observable is a FlowchartTask and the argument is a BaseOperation;
        // anything else throws ClassCastException.
        BaseOperation operation = (BaseOperation) arg;

        switch (operation.getOperation()) {
            case CREATE:
                CREATE_TASK_POOL.put(operation.getTaskNo(), (FlowchartTask)o);
                break;
            case SET_SORT:
            case SET_PARENT:
            case SET_PLAN_TIME:
            case SET_ACTUAL_TIME:
            case SET_COMPLETE_PERCENT:
            case SET_PREV_RELATE_TASK:
            case REM_PREV_RELATE_TASK:
                MODIFY_TASK_POOL.put(operation.getTaskNo(), (FlowchartTask)o);
                break;
            case REM:
                REMOVE_TASK_POOL.put(operation.getTaskNo(), (FlowchartTask)o);
                break;
            default:
                break;
        }

    }

    public FlowchartTaskObserver clearChangedPool(){
        CREATE_TASK_POOL.clear();
        MODIFY_TASK_POOL.clear();
        REMOVE_TASK_POOL.clear();
        return this;
    }

    public Map<DbOperation, Collection<FlowchartTask>> collectChange(){
        Map<DbOperation, Collection<FlowchartTask>> result = new HashMap<>();
        result.put(DbOperation.CREATE, CREATE_TASK_POOL.values());
        result.put(DbOperation.MODIFY, MODIFY_TASK_POOL.values());
        // Values are live HashMap views, so clearing the pools also empties collections already
        // returned.
        result.put(DbOperation.REMOVE, REMOVE_TASK_POOL.values());
        return result;
    }


}
