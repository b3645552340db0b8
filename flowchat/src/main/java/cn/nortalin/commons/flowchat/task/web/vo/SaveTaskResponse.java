/*
 * Carries a saved task's fields back to the client as a Lombok value object extending AbstractVo,
 * which is typed with this class and TaskDto. Its four Date fields are written to JSON through
 * DateTimeSerializer instead of Jackson's default date handling.
 */
package cn.nortalin.commons.flowchat.task.web.vo;

import cn.nortalin.commons.flowchat.task.application.dto.TaskDto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.goldgov.framework.cp.core.dto.AbstractVo;
import com.goldgov.framework.cp.core.dto.DynamicFields;
import com.goldgov.framework.cp.core.web.json.serialize.DateTimeSerializer;

import lombok.Data;

import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields, including the
 * inherited type parameters' context.
 */
@Data
public class SaveTaskResponse extends AbstractVo<SaveTaskResponse, TaskDto> {

    private String id;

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

    /**
     * Boxed Double, so it can stay null when no percentage is set, unlike a primitive double.
     */
    private Double completePercent;

    private String prevRelateNo;

    private String prevSortNo;

    private String parentNo;

    private DynamicFields dynamicFields;


    private String ext1;

    private String ext2;

    private String ext3;

    private String ext4;

    private String ext5;
}
