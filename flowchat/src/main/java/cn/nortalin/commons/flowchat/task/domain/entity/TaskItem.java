/*
 * Holds an item with its own identifier, a summary and planned start and finish dates, on the same
 * Entity base as Task. Unlike Task it has no create method of its own and no derived identifier:
 * itemId is whatever the setter was given. Equality, hashing and the text form cover these four
 * fields only.
 */
package cn.nortalin.commons.flowchat.task.domain.entity;

import com.goldgov.nortalin.base.core.entity.Entity;

import java.util.Date;

public class TaskItem extends Entity<TaskItem> {

    /**
     * Not derived from anything and null until setItemId runs; two items with all four fields null
     * compare equal.
     */
    private String itemId;
    private String summary;
    private Date planStartTime;
    private Date planFinishTime;

    public String getItemId() {
        return itemId;
    }

    public String getSummary() {
        return summary;
    }

    public Date getPlanStartTime() {
        return planStartTime;
    }

    public Date getPlanFinishTime() {
        return planFinishTime;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Keeps the caller's Date object itself, so changing that Date later also changes this item's
     * equality and hash.
     */
    public void setPlanStartTime(Date planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setPlanFinishTime(Date planFinishTime) {
        this.planFinishTime = planFinishTime;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TaskItem)) return false;
        final TaskItem other = (TaskItem) o;
        // The other object's canEqual must also accept this type, which keeps equals symmetric for
        // subclasses that override it.
        if (!other.canEqual(this)) return false;
        final Object this$itemId = this.getItemId();
        final Object other$itemId = other.getItemId();
        // Null-safe comparison used for each field: both null counts as equal, exactly one null as
        // different.
        if (this$itemId == null ? other$itemId != null : !this$itemId.equals(other$itemId)) return false;
        final Object this$summary = this.getSummary();
        final Object other$summary = other.getSummary();
        if (this$summary == null ? other$summary != null : !this$summary.equals(other$summary)) return false;
        final Object this$planStartTime = this.getPlanStartTime();
        final Object other$planStartTime = other.getPlanStartTime();
        if (this$planStartTime == null ? other$planStartTime != null : !this$planStartTime.equals(other$planStartTime))
            return false;
        final Object this$planFinishTime = this.getPlanFinishTime();
        final Object other$planFinishTime = other.getPlanFinishTime();
        if (this$planFinishTime == null ? other$planFinishTime != null : !this$planFinishTime.equals(other$planFinishTime))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TaskItem;
    }

    @Override
    public int hashCode() {
        // With all four fields null the result runs 102, 6061, 357642, then 357642*59+43 =
        // 21100921; int overflow simply wraps.
        final int PRIME = 59;
        int result = 1;
        final Object $itemId = this.getItemId();
        result = result * PRIME + ($itemId == null ? 43 : $itemId.hashCode());
        final Object $summary = this.getSummary();
        result = result * PRIME + ($summary == null ? 43 : $summary.hashCode());
        final Object $planStartTime = this.getPlanStartTime();
        result = result * PRIME + ($planStartTime == null ? 43 : $planStartTime.hashCode());
        final Object $planFinishTime = this.getPlanFinishTime();
        result = result * PRIME + ($planFinishTime == null ? 43 : $planFinishTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the four fields in declaration order, with nulls shown as "null".
        return "TaskItem(itemId=" + this.getItemId() + ", summary=" + this.getSummary() + ", planStartTime=" + this.getPlanStartTime() + ", planFinishTime=" + this.getPlanFinishTime() + ")";
    }
}
