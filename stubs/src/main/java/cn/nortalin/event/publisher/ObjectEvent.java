/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package cn.nortalin.event.publisher;

import org.springframework.context.ApplicationEvent;

/** An event of a module: what was done (the action) to which object. */
public class ObjectEvent<T> extends ApplicationEvent {

    private final String moduleName;
    private final String actionName;
    private final T dataObject;

    public ObjectEvent(Object source, String moduleName, String actionName, T dataObject) {
        super(source);
        this.moduleName = moduleName;
        this.actionName = actionName;
        this.dataObject = dataObject;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getActionName() {
        return actionName;
    }

    public T getDataObject() {
        return dataObject;
    }
}
