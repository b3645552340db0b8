/*
 * Carries one task between layers, with Lombok generating accessors, equals, hashCode and
 * toString. It holds identity and number, summary, type and status, project, planned and actual
 * dates, completion percentage, related numbers, audit users and times, five extension strings,
 * and the task's item entries.
 */
package cn.nortalin.commons.flowchat.task.application.dto;

import com.goldgov.framework.cp.core.dto.AbstractDto;
import com.goldgov.framework.cp.core.dto.UserDTO;
import lombok.Data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Data
public class TaskDto extends AbstractDto {

    private String id;

    private String taskNo;

    private String summary;

    private String taskType;

    private String taskStatus;

    private String projectId;

    private Date planStartTime;

    private Date planFinishTime;

    private Date actualStartTime;

    private Date actualFinishTime;

    private Double completePercent;

    private String prevRelateNo;

    private String prevSortNo;

    private String parentNo;

    private UserDTO creator;

    private UserDTO modifier;

    private Date createTime;

    private Date lastModifyTime;

    private String ext1;

    private String ext2;

    private String ext3;

    private String ext4;

    private String ext5;
    /**
     * Starts as an empty list, so a new instance returns an empty list rather than null until a
     * setter replaces it.
     */
    private List<ItemsDto> itemsDtoList = new ArrayList<>();

    /**
     * Not static, so each ItemsDto can only be created through an enclosing TaskDto instance.
     */
    @Data
    public class ItemsDto{
        private String itemId;
        private String summary;
        private Date planStartTime;
        private Date planFinishTime;
        private UserDTO creator;
        private UserDTO modifier;
        private Date createTime;
        private Date lastModifyTime;
    }
}
