/*
 * Takes a task save request as a view object tied to TaskDto through AbstractVo. All four plan and
 * actual dates are parsed with the pattern yyyy-MM-dd in GMT+8, so a bare day becomes midnight of
 * that day in that zone. completePercent is a Double with no range enforced here.
 */
package cn.nortalin.commons.flowchat.task.web.vo;

import cn.nortalin.commons.flowchat.task.application.dto.TaskDto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.goldgov.framework.cp.core.dto.AbstractVo;
import com.goldgov.framework.cp.core.dto.DynamicFields;

import lombok.Data;

import java.util.Date;

@Data
public class SaveTaskRequest extends AbstractVo<SaveTaskRequest, TaskDto> {

    private String id;

    private String taskNo;

    private String summary;

    private String taskType;

    private String taskStatus;

    private String projectId;

    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date planStartTime;

    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date planFinishTime;

    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date actualStartTime;

    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date actualFinishTime;

    private Double completePercent;

    private String prevRelateNo;

    private String prevSortNo;

    private String parentNo;

    private DynamicFields dynamicFields;


    /**
     * ext1 to ext5 are untyped String slots with no format or check applied in this class.
     */
    private String ext1;

    private String ext2;

    private String ext3;

    private String ext4;

    private String ext5;
}
