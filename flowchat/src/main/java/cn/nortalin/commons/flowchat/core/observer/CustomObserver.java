/*
 * Callback that receives a task together with the kind of database change affecting it.
 */
package cn.nortalin.commons.flowchat.core.observer;

import cn.nortalin.commons.flowchat.core.FlowchartTask;
import cn.nortalin.commons.flowchat.core.operate.DbOperation;

public interface CustomObserver {

    public void update(DbOperation dbOperation, FlowchartTask task);
}
