/*
 * Carries a full plan allocation record: id, planned and actual windows with second counts, linked
 * plan item, audit users and times, progress text and Status, plus the same role, extension and
 * project fields; Lombok @Data supplies accessors, equals and hashCode.
 */
package cn.nortalin.commons.schedule.commons;

import cn.nortalin.commons.schedule.commons.valueobject.Status;

import com.goldgov.framework.cp.core.dto.UserDTO;

import lombok.Data;

import java.util.Date;

@Data
public class BasePlanAllocation {
    private String id;

    private String name;

    private String description;

    private Date planStartTime;

    private Date planEndTime;

    private Integer planTimeSeconds;

    /**
     * Id and type of the linked plan item, held as plain strings with no check here.
     */
    private String planItemId;
    private String planItemType;

    private Date actualStartTime;

    private Date actualEndTime;

    private Integer actualTimeSeconds;

    private UserDTO author;

    private UserDTO creator;

    private UserDTO modifier;

    private Date createTime;

    private Date lastModifyTime;

    /**
     * Progress as preformatted text; nothing here computes it from the times.
     */
    private String percentFormat;

    private Status status;

    private String roleCode;
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;

    private String projectId;

}
