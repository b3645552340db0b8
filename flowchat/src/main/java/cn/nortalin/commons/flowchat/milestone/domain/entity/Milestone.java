/*
 * Holds one milestone record: its id, name, owning project and planned start and finish times.
 * Each field has a getter and setter, and equals, hashCode and toString all read the five fields
 * through those getters.
 */
package cn.nortalin.commons.flowchat.milestone.domain.entity;

import com.goldgov.nortalin.base.core.annotation.POProperty;
import com.goldgov.nortalin.base.core.entity.Entity;

import java.util.Date;

public class Milestone extends Entity<Milestone> {

    /**
     * The annotation binds this field to the property name milestoneId, while the Java accessors
     * keep the name id.
     */
    @POProperty(name = "milestoneId")
    private String id;

    /**
     * 里程碑名称
     */
    private String milestoneName;

    /**
     * 项目ID
     */
    private String projectId;

    /**
     * 计划开始时间
     */
    private Date planStartTime;

    /**
     * 计划完成时间
     */
    private Date planFinishTime;


    public String getId() {
        return id;
    }

    public String getMilestoneName() {
        return milestoneName;
    }

    public String getProjectId() {
        return projectId;
    }

    public Date getPlanStartTime() {
        return planStartTime;
    }

    public Date getPlanFinishTime() {
        return planFinishTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMilestoneName(String milestoneName) {
        this.milestoneName = milestoneName;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setPlanStartTime(Date planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setPlanFinishTime(Date planFinishTime) {
        this.planFinishTime = planFinishTime;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut: an object always equals itself, so the field checks are skipped.
        if (o == this) return true;
        if (!(o instanceof Milestone)) return false;
        Milestone other = (Milestone) o;
        // Asking the other object whether it accepts this one keeps equals symmetric if a subclass
        // overrides canEqual to reject plain Milestones.
        if (!other.canEqual(this)) return false;
        Object this$id = this.getId();
        Object other$id = other.getId();
        // Null-safe comparison: two null ids count as equal, and a null against a non-null id is
        // unequal; the same pattern repeats for every field below.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$milestoneName = this.getMilestoneName();
        Object other$milestoneName = other.getMilestoneName();
        if (this$milestoneName == null ? other$milestoneName != null : !this$milestoneName.equals(other$milestoneName))
            return false;
        Object this$projectId = this.getProjectId();
        Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) return false;
        Object this$planStartTime = this.getPlanStartTime();
        Object other$planStartTime = other.getPlanStartTime();
        // Dates go through Date.equals, so two times differing by one millisecond make the
        // milestones unequal.
        if (this$planStartTime == null ? other$planStartTime != null : !this$planStartTime.equals(other$planStartTime))
            return false;
        Object this$planFinishTime = this.getPlanFinishTime();
        Object other$planFinishTime = other.getPlanFinishTime();
        if (this$planFinishTime == null ? other$planFinishTime != null : !this$planFinishTime.equals(other$planFinishTime))
            return false;
        // Reached only when all five fields match.
        return true;
    }

    /**
     * Subclasses that add state should override this so that equals stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Milestone;
    }

    @Override
    public int hashCode() {
        // Folds each field's hash into the result with multiplier 59, using 43 for a null field.
        // With every field null: 1*59+43=102, then 6061, 357642, 21100921, and finally 1244954382.
        // Larger hashes wrap silently on int overflow.
        final int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $milestoneName = this.getMilestoneName();
        result = result * PRIME + ($milestoneName == null ? 43 : $milestoneName.hashCode());
        Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        Object $planStartTime = this.getPlanStartTime();
        result = result * PRIME + ($planStartTime == null ? 43 : $planStartTime.hashCode());
        Object $planFinishTime = this.getPlanFinishTime();
        result = result * PRIME + ($planFinishTime == null ? 43 : $planFinishTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and dates use Date.toString.
        return "Milestone(id=" + this.getId() + ", milestoneName=" + this.getMilestoneName() + ", projectId=" + this.getProjectId() + ", planStartTime=" + this.getPlanStartTime() + ", planFinishTime=" + this.getPlanFinishTime() + ")";
    }
}
