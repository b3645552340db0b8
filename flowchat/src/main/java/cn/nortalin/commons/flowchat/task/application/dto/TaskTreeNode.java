/*
 * A tree-node view of a task, built from a TaskDto and linked to other nodes by task number: getId
 * and getPid return taskNo and parentNo, and getTitle returns summary. Child nodes are appended
 * with addChildren. The four date fields are written to JSON through DateTimeSerializer.
 */
package cn.nortalin.commons.flowchat.task.application.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.goldgov.framework.cp.core.web.json.serialize.DateTimeSerializer;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import lombok.Data;
import org.springframework.beans.BeanUtils;

@Data
public class TaskTreeNode {

    private String taskId;
    private String taskNo;
    private String summary;
    private String taskType;
    private String taskStatus;
    private String projectId;
    @JsonSerialize(using = DateTimeSerializer.class)
    private Date planStartTime;
    @JsonSerialize(using = DateTimeSerializer.class)
    private Date planFinishTime;
    @JsonSerialize(using = DateTimeSerializer.class)
    private Date actualStartTime;
    @JsonSerialize(using = DateTimeSerializer.class)
    private Date actualFinishTime;
    private Double completePercent;
    private String prevRelateNo;
    private String nextRelateNo;
    private String prevSortNo;
    private String nextSortNo;
    private String parentNo;
    /**
     * Starts empty so that addChildren can append without a null check, and the LinkedList keeps
     * children in insertion order.
     */
    private List<TaskTreeNode> children = new LinkedList<>();

    /**
     * Copies each property whose name matches between TaskDto and this node, then sets taskId from
     * the DTO's id because the two names differ.
     */
    public TaskTreeNode(TaskDto taskDto){
        BeanUtils.copyProperties(taskDto,this);
        this.taskId = taskDto.getId();
    }

    /**
     * Returns this so that several calls can be chained.
     */
    public TaskTreeNode addChildren(TaskTreeNode node){
        this.children.add(node);
        return this;
    }

    public String getId(){
        return getTaskNo();
    }

    public String getPid(){
        return getParentNo();
    }

    public String getTitle(){
        return getSummary();
    }

}
