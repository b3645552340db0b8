/*
 * Carries a plan allocation's planned fields, author, role code, extension strings and project id,
 * with Lombok @Data generating accessors, equals, hashCode and toString.
 */
package cn.nortalin.commons.schedule.commons;

import com.goldgov.framework.cp.core.dto.UserDTO;

import lombok.Data;

import java.util.Date;

@Data
public class BaseItemPlanAllocation {

    private String name;

    private String description;

    private Date planStartTime;

    private Date planEndTime;

    /**
     * Duration in seconds, set on its own and not derived from the two dates.
     */
    private Integer planTimeSeconds;

    private UserDTO author;

    private String roleCode;
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;

    private String projectId;

}
