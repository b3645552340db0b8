/*
 * Plan allocation DTO that adds no fields of its own to BasePlanAllocation; equality and hash code
 * defer to the base class, and canEqual limits matches to this type.
 */
package cn.nortalin.commons.schedule.works.application.dto;

import cn.nortalin.commons.schedule.commons.BasePlanAllocation;

public class PlanAllocationDto extends BasePlanAllocation {


    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PlanAllocationDto)) return false;
        final PlanAllocationDto other = (PlanAllocationDto) o;
        // Asking the other object as well keeps equals symmetric if a subclass overrides canEqual
        // to refuse plain DTOs.
        if (!other.canEqual(this)) return false;
        return super.equals(o);
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PlanAllocationDto;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "PlanAllocationDto()";
    }
}
