/*
 * Plain data holder for one log record, with Lombok accessors, toString and an equality that
 * ignores the parent's fields; its id maps to the worklogId property.
 */
package cn.nortalin.commons.schedule.works.domain.entity;

import com.goldgov.nortalin.base.core.annotation.POProperty;
import com.goldgov.nortalin.base.core.entity.Entity;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class Worklog extends Entity<Worklog> {

    @POProperty(name = "worklogId")
    private String id;
    /**
     * Kept as a plain string; nothing here checks it against an existing allocation.
     */
    private String planAllocationId;
    private Date logDate;
    private Date logTime;
    private Integer logSeconds;
    private String logBody;
    private String authorId;
    private String authorName;
}
