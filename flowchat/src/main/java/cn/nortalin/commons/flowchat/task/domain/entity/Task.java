package cn.nortalin.commons.flowchat.task.domain.entity;

import com.goldgov.nortalin.base.core.annotation.POProperty;
import com.goldgov.nortalin.base.core.entity.Entity;
import com.goldgov.nortalin.base.core.entity.valueobject.Creator;

import java.util.Date;

/**
 * Typed on itself through Entity<Task>, which is why create can return the base class's result as
 * a Task.
 */
public class Task extends Entity<Task> {

    /**
     * The annotation gives this field the property name taskId; create fills it as
     * projectId@taskNo, and setId can overwrite it with anything.
     */
    @POProperty(name = "taskId")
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
    /**
     * A Double wrapper, so null means unset; Double.equals is used below, which treats 0.0 and
     * -0.0 as different and NaN as equal to NaN.
     */
    private Double completePercent;

    private String prevRelateNo;
    private String prevSortNo;
    private String parentNo;
    /**
     * Every new instance starts at 1; setTaskSort(null) clears it, and equals and hashCode handle
     * that null like any other field.
     */
    private Integer taskSort = 1;

    private String roleNo;
    private String resNo;
    private String sPoint;
    private String impNo;
    private String warNo;

    /**
     * Compared and hashed like the other fields, so two copies that differ only in version are not
     * equal.
     */
    private Integer version;

    /**
     * Five free-form strings with no meaning assigned in this class; each still takes part in
     * equals, hashCode and toString.
     */
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;

    public Task create(Creator creator,String taskNo) {
        this.id = String.format("%s@%s",projectId,taskNo);
        this.taskNo = taskNo;
        this.setTaskStatus("ToDo");
        // Called last, so the base class already sees the id, number and status filled in; its
        // result is what the caller gets back.
        return super.create(creator);
    }

    public String getId() {
        return id;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public String getSummary() {
        return summary;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTaskStatus() {
        return taskStatus;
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

    public Date getActualStartTime() {
        return actualStartTime;
    }

    public Date getActualFinishTime() {
        return actualFinishTime;
    }

    public Double getCompletePercent() {
        return completePercent;
    }

    public String getPrevRelateNo() {
        return prevRelateNo;
    }

    public String getPrevSortNo() {
        return prevSortNo;
    }

    public String getParentNo() {
        return parentNo;
    }

    public Integer getTaskSort() {
        return taskSort;
    }

    public String getRoleNo() {
        return roleNo;
    }

    public String getResNo() {
        return resNo;
    }

    public String getSPoint() {
        return sPoint;
    }

    public String getImpNo() {
        return impNo;
    }

    public String getWarNo() {
        return warNo;
    }

    public Integer getVersion() {
        return version;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt5() {
        return ext5;
    }

    /**
     * Replaces the id outright with no check against projectId or taskNo; a later create call
     * recomputes it.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Changes only the number; an id already built by create keeps the old number until create
     * runs again.
     */
    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * Must run before create for the id to carry the project; changing it afterwards leaves the
     * existing id untouched.
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setPlanStartTime(Date planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setPlanFinishTime(Date planFinishTime) {
        this.planFinishTime = planFinishTime;
    }

    public void setActualStartTime(Date actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public void setActualFinishTime(Date actualFinishTime) {
        this.actualFinishTime = actualFinishTime;
    }

    public void setCompletePercent(Double completePercent) {
        this.completePercent = completePercent;
    }

    public void setPrevRelateNo(String prevRelateNo) {
        this.prevRelateNo = prevRelateNo;
    }

    public void setPrevSortNo(String prevSortNo) {
        this.prevSortNo = prevSortNo;
    }

    public void setParentNo(String parentNo) {
        this.parentNo = parentNo;
    }

    /**
     * Accepts null, which replaces the default of 1.
     */
    public void setTaskSort(Integer taskSort) {
        this.taskSort = taskSort;
    }

    public void setRoleNo(String roleNo) {
        this.roleNo = roleNo;
    }

    public void setResNo(String resNo) {
        this.resNo = resNo;
    }

    /**
     * The accessor pair for sPoint is named getSPoint and setSPoint, while toString still labels
     * the value sPoint.
     */
    public void setSPoint(String sPoint) {
        this.sPoint = sPoint;
    }

    public void setImpNo(String impNo) {
        this.impNo = impNo;
    }

    public void setWarNo(String warNo) {
        this.warNo = warNo;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Task)) return false;
        final Task other = (Task) o;
        // Same symmetric canEqual check as in the other classes: the other side must also accept
        // this object's type.
        if (!other.canEqual(this)) return false;
        // The wrapper-typed fields are checked first, then the rest in declaration order. Only
        // fields declared in Task take part; nothing from Entity is compared.
        final Object this$completePercent = this.getCompletePercent();
        final Object other$completePercent = other.getCompletePercent();
        if (this$completePercent == null ? other$completePercent != null : !this$completePercent.equals(other$completePercent))
            return false;
        final Object this$taskSort = this.getTaskSort();
        final Object other$taskSort = other.getTaskSort();
        if (this$taskSort == null ? other$taskSort != null : !this$taskSort.equals(other$taskSort)) return false;
        final Object this$version = this.getVersion();
        final Object other$version = other.getVersion();
        if (this$version == null ? other$version != null : !this$version.equals(other$version)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$taskNo = this.getTaskNo();
        final Object other$taskNo = other.getTaskNo();
        if (this$taskNo == null ? other$taskNo != null : !this$taskNo.equals(other$taskNo)) return false;
        final Object this$summary = this.getSummary();
        final Object other$summary = other.getSummary();
        if (this$summary == null ? other$summary != null : !this$summary.equals(other$summary)) return false;
        final Object this$taskType = this.getTaskType();
        final Object other$taskType = other.getTaskType();
        if (this$taskType == null ? other$taskType != null : !this$taskType.equals(other$taskType)) return false;
        final Object this$taskStatus = this.getTaskStatus();
        final Object other$taskStatus = other.getTaskStatus();
        if (this$taskStatus == null ? other$taskStatus != null : !this$taskStatus.equals(other$taskStatus))
            return false;
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) return false;
        // Date.equals compares the millisecond instants, so two distinct Date objects for the same
        // moment match.
        final Object this$planStartTime = this.getPlanStartTime();
        final Object other$planStartTime = other.getPlanStartTime();
        if (this$planStartTime == null ? other$planStartTime != null : !this$planStartTime.equals(other$planStartTime))
            return false;
        final Object this$planFinishTime = this.getPlanFinishTime();
        final Object other$planFinishTime = other.getPlanFinishTime();
        if (this$planFinishTime == null ? other$planFinishTime != null : !this$planFinishTime.equals(other$planFinishTime))
            return false;
        final Object this$actualStartTime = this.getActualStartTime();
        final Object other$actualStartTime = other.getActualStartTime();
        if (this$actualStartTime == null ? other$actualStartTime != null : !this$actualStartTime.equals(other$actualStartTime))
            return false;
        final Object this$actualFinishTime = this.getActualFinishTime();
        final Object other$actualFinishTime = other.getActualFinishTime();
        if (this$actualFinishTime == null ? other$actualFinishTime != null : !this$actualFinishTime.equals(other$actualFinishTime))
            return false;
        final Object this$prevRelateNo = this.getPrevRelateNo();
        final Object other$prevRelateNo = other.getPrevRelateNo();
        if (this$prevRelateNo == null ? other$prevRelateNo != null : !this$prevRelateNo.equals(other$prevRelateNo))
            return false;
        final Object this$prevSortNo = this.getPrevSortNo();
        final Object other$prevSortNo = other.getPrevSortNo();
        if (this$prevSortNo == null ? other$prevSortNo != null : !this$prevSortNo.equals(other$prevSortNo))
            return false;
        final Object this$parentNo = this.getParentNo();
        final Object other$parentNo = other.getParentNo();
        if (this$parentNo == null ? other$parentNo != null : !this$parentNo.equals(other$parentNo)) return false;
        final Object this$roleNo = this.getRoleNo();
        final Object other$roleNo = other.getRoleNo();
        if (this$roleNo == null ? other$roleNo != null : !this$roleNo.equals(other$roleNo)) return false;
        final Object this$resNo = this.getResNo();
        final Object other$resNo = other.getResNo();
        if (this$resNo == null ? other$resNo != null : !this$resNo.equals(other$resNo)) return false;
        final Object this$sPoint = this.getSPoint();
        final Object other$sPoint = other.getSPoint();
        if (this$sPoint == null ? other$sPoint != null : !this$sPoint.equals(other$sPoint)) return false;
        final Object this$impNo = this.getImpNo();
        final Object other$impNo = other.getImpNo();
        if (this$impNo == null ? other$impNo != null : !this$impNo.equals(other$impNo)) return false;
        final Object this$warNo = this.getWarNo();
        final Object other$warNo = other.getWarNo();
        if (this$warNo == null ? other$warNo != null : !this$warNo.equals(other$warNo)) return false;
        final Object this$ext1 = this.getExt1();
        final Object other$ext1 = other.getExt1();
        if (this$ext1 == null ? other$ext1 != null : !this$ext1.equals(other$ext1)) return false;
        final Object this$ext2 = this.getExt2();
        final Object other$ext2 = other.getExt2();
        if (this$ext2 == null ? other$ext2 != null : !this$ext2.equals(other$ext2)) return false;
        final Object this$ext3 = this.getExt3();
        final Object other$ext3 = other.getExt3();
        if (this$ext3 == null ? other$ext3 != null : !this$ext3.equals(other$ext3)) return false;
        final Object this$ext4 = this.getExt4();
        final Object other$ext4 = other.getExt4();
        if (this$ext4 == null ? other$ext4 != null : !this$ext4.equals(other$ext4)) return false;
        final Object this$ext5 = this.getExt5();
        final Object other$ext5 = other.getExt5();
        if (this$ext5 == null ? other$ext5 != null : !this$ext5.equals(other$ext5)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Task;
    }

    /**
     * Every mutable field feeds the hash, so a Task changed after it was put in a HashSet or used
     * as a HashMap key stays filed under its old bucket and can no longer be found there.
     */
    @Override
    public int hashCode() {
        // Same scheme as in the condition class: start at 1, multiply by 59 and add each field's
        // hash, or 43 for null.
        final int PRIME = 59;
        int result = 1;
        final Object $completePercent = this.getCompletePercent();
        // With every field null except taskSort at its default of 1, this gives 1*59+43 = 102, and
        // the next line gives 102*59+1 = 6019, since Integer 1 hashes to 1.
        result = result * PRIME + ($completePercent == null ? 43 : $completePercent.hashCode());
        final Object $taskSort = this.getTaskSort();
        result = result * PRIME + ($taskSort == null ? 43 : $taskSort.hashCode());
        final Object $version = this.getVersion();
        result = result * PRIME + ($version == null ? 43 : $version.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $taskNo = this.getTaskNo();
        result = result * PRIME + ($taskNo == null ? 43 : $taskNo.hashCode());
        final Object $summary = this.getSummary();
        result = result * PRIME + ($summary == null ? 43 : $summary.hashCode());
        final Object $taskType = this.getTaskType();
        result = result * PRIME + ($taskType == null ? 43 : $taskType.hashCode());
        final Object $taskStatus = this.getTaskStatus();
        result = result * PRIME + ($taskStatus == null ? 43 : $taskStatus.hashCode());
        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        final Object $planStartTime = this.getPlanStartTime();
        result = result * PRIME + ($planStartTime == null ? 43 : $planStartTime.hashCode());
        final Object $planFinishTime = this.getPlanFinishTime();
        result = result * PRIME + ($planFinishTime == null ? 43 : $planFinishTime.hashCode());
        final Object $actualStartTime = this.getActualStartTime();
        result = result * PRIME + ($actualStartTime == null ? 43 : $actualStartTime.hashCode());
        final Object $actualFinishTime = this.getActualFinishTime();
        result = result * PRIME + ($actualFinishTime == null ? 43 : $actualFinishTime.hashCode());
        final Object $prevRelateNo = this.getPrevRelateNo();
        result = result * PRIME + ($prevRelateNo == null ? 43 : $prevRelateNo.hashCode());
        final Object $prevSortNo = this.getPrevSortNo();
        result = result * PRIME + ($prevSortNo == null ? 43 : $prevSortNo.hashCode());
        final Object $parentNo = this.getParentNo();
        result = result * PRIME + ($parentNo == null ? 43 : $parentNo.hashCode());
        final Object $roleNo = this.getRoleNo();
        result = result * PRIME + ($roleNo == null ? 43 : $roleNo.hashCode());
        final Object $resNo = this.getResNo();
        result = result * PRIME + ($resNo == null ? 43 : $resNo.hashCode());
        final Object $sPoint = this.getSPoint();
        result = result * PRIME + ($sPoint == null ? 43 : $sPoint.hashCode());
        final Object $impNo = this.getImpNo();
        result = result * PRIME + ($impNo == null ? 43 : $impNo.hashCode());
        final Object $warNo = this.getWarNo();
        result = result * PRIME + ($warNo == null ? 43 : $warNo.hashCode());
        final Object $ext1 = this.getExt1();
        result = result * PRIME + ($ext1 == null ? 43 : $ext1.hashCode());
        final Object $ext2 = this.getExt2();
        result = result * PRIME + ($ext2 == null ? 43 : $ext2.hashCode());
        final Object $ext3 = this.getExt3();
        result = result * PRIME + ($ext3 == null ? 43 : $ext3.hashCode());
        final Object $ext4 = this.getExt4();
        result = result * PRIME + ($ext4 == null ? 43 : $ext4.hashCode());
        final Object $ext5 = this.getExt5();
        result = result * PRIME + ($ext5 == null ? 43 : $ext5.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, Dates through Date.toString and nulls as
        // "null"; summaries and ext values appear in full.
        return "Task(id=" + this.getId() + ", taskNo=" + this.getTaskNo() + ", summary=" + this.getSummary() + ", taskType=" + this.getTaskType() + ", taskStatus=" + this.getTaskStatus() + ", projectId=" + this.getProjectId() + ", planStartTime=" + this.getPlanStartTime() + ", planFinishTime=" + this.getPlanFinishTime() + ", actualStartTime=" + this.getActualStartTime() + ", actualFinishTime=" + this.getActualFinishTime() + ", completePercent=" + this.getCompletePercent() + ", prevRelateNo=" + this.getPrevRelateNo() + ", prevSortNo=" + this.getPrevSortNo() + ", parentNo=" + this.getParentNo() + ", taskSort=" + this.getTaskSort() + ", roleNo=" + this.getRoleNo() + ", resNo=" + this.getResNo() + ", sPoint=" + this.getSPoint() + ", impNo=" + this.getImpNo() + ", warNo=" + this.getWarNo() + ", version=" + this.getVersion() + ", ext1=" + this.getExt1() + ", ext2=" + this.getExt2() + ", ext3=" + this.getExt3() + ", ext4=" + this.getExt4() + ", ext5=" + this.getExt5() + ")";
    }
}
