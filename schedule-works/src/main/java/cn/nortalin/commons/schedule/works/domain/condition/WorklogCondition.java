/*
 * Carries a plan allocation id as the filter for worklog queries.
 */
package cn.nortalin.commons.schedule.works.domain.condition;

import com.goldgov.nortalin.base.core.entity.BaseCondition;

import lombok.Data;

@Data
public class WorklogCondition extends BaseCondition{

    private String planAllocationId;

}
