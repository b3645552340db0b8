/*
 * Holds filter values for querying tasks: a set of task identifiers, a project, a task number and
 * type, a parent number and a next sort number, each read and written through plain accessors.
 * Only the identifier array carries a mapping in this class, to the task_id column with an IN
 * comparison. The other five fields are ordinary properties of this BaseCondition subclass.
 * Equality, hashing and the text form all cover the same six fields, so two conditions built from
 * the same values compare equal and hash alike.
 */
package cn.nortalin.commons.flowchat.task.domain.condition;

import com.goldgov.nortalin.base.core.condition.Condition;
import com.goldgov.nortalin.base.core.entity.BaseCondition;
import com.goldgov.nortalin.dao.sqlbuilder.ConditionBuilder;

import java.util.Arrays;

public class TaskCondition extends BaseCondition {

    /**
     * The annotation binds this array to the task_id column with the IN condition type; element
     * order still matters for equals and hashCode below.
     */
    @Condition(fieldName = "task_id",value = ConditionBuilder.ConditionType.IN)
    private String[] ids;

    private String projectId;

    private String taskNo;
    private String taskType;

    private String parentNo;
    private String nextSortNo;

    public String[] getIds() {
        return ids;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getParentNo() {
        return parentNo;
    }

    public String getNextSortNo() {
        return nextSortNo;
    }

    /**
     * Stores the caller's array itself, so later writes into that array change this condition and
     * its hash.
     */
    public void setIds(String[] ids) {
        this.ids = ids;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setParentNo(String parentNo) {
        this.parentNo = parentNo;
    }

    public void setNextSortNo(String nextSortNo) {
        this.nextSortNo = nextSortNo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TaskCondition)) return false;
        final TaskCondition other = (TaskCondition) o;
        // Asking the other object's canEqual keeps the test symmetric: a subclass that overrides
        // canEqual to demand its own type is refused here even though it passes instanceof.
        if (!other.canEqual(this)) return false;
        // deepEquals compares element by element, so two distinct arrays {"a","b"} match but
        // {"b","a"} does not; two null arrays match, while null against an empty array does not.
        if (!Arrays.deepEquals(this.getIds(), other.getIds())) return false;
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        // Null-safe comparison used for each string field: both null counts as equal, exactly one
        // null as different.
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) return false;
        final Object this$taskNo = this.getTaskNo();
        final Object other$taskNo = other.getTaskNo();
        if (this$taskNo == null ? other$taskNo != null : !this$taskNo.equals(other$taskNo)) return false;
        final Object this$taskType = this.getTaskType();
        final Object other$taskType = other.getTaskType();
        if (this$taskType == null ? other$taskType != null : !this$taskType.equals(other$taskType)) return false;
        final Object this$parentNo = this.getParentNo();
        final Object other$parentNo = other.getParentNo();
        if (this$parentNo == null ? other$parentNo != null : !this$parentNo.equals(other$parentNo)) return false;
        final Object this$nextSortNo = this.getNextSortNo();
        final Object other$nextSortNo = other.getNextSortNo();
        if (this$nextSortNo == null ? other$nextSortNo != null : !this$nextSortNo.equals(other$nextSortNo))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TaskCondition;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, per field, multiplies by 59 and adds that field's hash, or 43 for null;
        // int overflow simply wraps.
        final int PRIME = 59;
        int result = 1;
        // deepHashCode(null) is 0, so with every field null the result runs 1*59+0 = 59, then
        // 59*59+43 = 3524 after projectId, and so on.
        result = result * PRIME + Arrays.deepHashCode(this.getIds());
        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        final Object $taskNo = this.getTaskNo();
        result = result * PRIME + ($taskNo == null ? 43 : $taskNo.hashCode());
        final Object $taskType = this.getTaskType();
        result = result * PRIME + ($taskType == null ? 43 : $taskType.hashCode());
        final Object $parentNo = this.getParentNo();
        result = result * PRIME + ($parentNo == null ? 43 : $parentNo.hashCode());
        final Object $nextSortNo = this.getNextSortNo();
        result = result * PRIME + ($nextSortNo == null ? 43 : $nextSortNo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // deepToString prints the ids as [a, b] rather than an array reference, and "null" when
        // unset.
        return "TaskCondition(ids=" + Arrays.deepToString(this.getIds()) + ", projectId=" + this.getProjectId() + ", taskNo=" + this.getTaskNo() + ", taskType=" + this.getTaskType() + ", parentNo=" + this.getParentNo() + ", nextSortNo=" + this.getNextSortNo() + ")";
    }
}
