/*
 * Holds optional query criteria as mutable fields. Lombok @Data generates getters, setters,
 * equals, hashCode and toString, and no field has a default, so any criterion left unset stays
 * null.
 */
package cn.nortalin.commons.schedule.works.application.query;

import cn.nortalin.commons.schedule.commons.valueobject.Status;

import com.goldgov.nortalin.base.core.query.QueryOrder;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 计划分摊表Query对象
 * </p>
 *
 */
@Data
public class PlanAllocationQuery {

    private String idLike;

    private String sortBy;
    /**
     * Holds the direction that goes with sortBy. Neither field is checked here.
     */
    private QueryOrder.SortDirection order;

    private String authorId;
    /**
     * Kept apart from the single authorId. Nothing here reconciles the two when both are set.
     */
    private List<String> authorIds;
    private String authorName;

    private String name;
    private String description;
    /**
     * Each date criterion comes as a Start/End pair of fields, one field for each bound.
     */
    private Date planStartTimeStart;
    private Date planStartTimeEnd;
    private Date planEndTimeStart;
    private Date planEndTimeEnd;
    private String planItemId;
    private String planItemType;
    private Date actualStartTimeStart;
    private Date actualStartTimeEnd;
    private Date actualEndTimeStart;
    private Date actualEndTimeEnd;
    private Status status;

    // 起止时间区间
    private Date[] planTimeRange;

    /**
     * A single Date, held apart from the planTimeRange array.
     */
    private Date planDay;
}
