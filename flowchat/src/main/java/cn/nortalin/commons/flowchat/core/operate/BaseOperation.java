/*
 * Carries the task number and the fine-grained operation that a task passes to its observers,
 * which file the task under that number.
 */
package cn.nortalin.commons.flowchat.core.operate;

import cn.nortalin.commons.flowchat.core.TaskOperation;

public class BaseOperation {

    private String taskNo;
    private TaskOperation operation;

    public BaseOperation(String taskNo, TaskOperation operation) {
        this.taskNo = taskNo;
        this.operation = operation;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public TaskOperation getOperation() {
        return operation;
    }
}
