/*
 * Holds the filter values for plan allocation queries. Fields annotated with @Condition map to
 * column predicates such as contains, IN and inclusive or strict range bounds. isDone,
 * isInProgress and isToDo fill the percent fields, and each returns this so calls can be chained.
 * addCustomSelect turns planRanges into an extra grouped predicate with indexed parameters, so
 * planRanges must be set before the builder calls it.
 */
package cn.nortalin.commons.schedule.works.domain.condition;

import cn.nortalin.commons.schedule.works.domain.entity.PlanAllocation;

import com.goldgov.nortalin.base.core.condition.Condition;
import com.goldgov.nortalin.base.core.entity.BaseOrderCondition;
import com.goldgov.nortalin.dao.ParamMap.Param;
import com.goldgov.nortalin.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.goldgov.nortalin.dao.sqlbuilder.ConditionBuilder.LogicType;
import com.goldgov.nortalin.dao.sqlbuilder.SelectConditionBuilder;

import java.util.Date;
import java.util.List;

import lombok.Data;

import org.apache.commons.collections4.CollectionUtils;

@Data
public class PlanAllocationCondition extends BaseOrderCondition {

    @Condition(fieldName = "plan_allocation_id", value = ConditionType.CONTAINS)
    private String idLike;

    private String authorId;

    @Condition(fieldName = "author_id", value = ConditionType.IN)
    private List<String> authorIds;

    @Condition(ConditionType.CONTAINS)
    private String authorName;

    @Condition(ConditionType.CONTAINS)
    private String name;

    @Condition(ConditionType.CONTAINS)
    private String description;

    @Condition(fieldName = "plan_start_time", value = ConditionType.GREATER_OR_EQUALS)
    private Date planStartTimeStart;

    @Condition(fieldName = "plan_start_time", value = ConditionType.LESS_OR_EQUALS)
    private Date planStartTimeEnd;

    @Condition(fieldName = "plan_end_time", value = ConditionType.GREATER_OR_EQUALS)
    private Date planEndTimeStart;

    @Condition(fieldName = "plan_end_time", value = ConditionType.LESS_OR_EQUALS)
    private Date planEndTimeEnd;

    private String planItemId;

    private String planItemType;

    /**
     * The actual time bounds are Strings, unlike the Date plan bounds, so their values go to the
     * query as given.
     */
    @Condition(fieldName = "actual_start_time", value = ConditionType.GREATER_OR_EQUALS)
    private String actualStartTimeStart;

    @Condition(fieldName = "actual_start_time", value = ConditionType.LESS_OR_EQUALS)
    private String actualStartTimeEnd;

    @Condition(fieldName = "actual_end_time", value = ConditionType.GREATER_OR_EQUALS)
    private String actualEndTimeStart;

    @Condition(fieldName = "actual_end_time", value = ConditionType.LESS_OR_EQUALS)
    private String actualEndTimeEnd;

    @Condition(fieldName = "percent", value = ConditionType.GREATER)
    private Integer percentGreater;
    @Condition(fieldName = "percent", value = ConditionType.LESS)
    private Integer percentLess;
    @Condition(fieldName = "percent")
    private Integer percentEq;

    /**
     * Excluded from annotation mapping and read only by addCustomSelect. In each array, element 0
     * is the plan start and element 1 is the plan end.
     */
    @Condition(ignored = true)
    private List<Date[]> planRanges;

    public PlanAllocationCondition(){
    }

    /**
     * isDone and isToDo both write percentEq, so if both are called, the later call wins.
     */
    public PlanAllocationCondition isDone(){
        this.percentEq = PlanAllocation.fullPercentNumber;
        return this;
    }
    /**
     * Matches a percent strictly between 0 and fullPercentNumber, so both the done and the to-do
     * rows are excluded.
     */
    public PlanAllocationCondition isInProgress(){
        this.percentGreater = 0;
        this.percentLess = PlanAllocation.fullPercentNumber;
        return this;
    }
    public PlanAllocationCondition isToDo(){
        this.percentEq = 0;
        return this;
    }

    // Matches rows whose plan start and end time equal any one of the given ranges
    public void addCustomSelect(SelectConditionBuilder conditionBuilder, Param param) {
        // A null or empty list adds no group and no parameters.
        if(CollectionUtils.isNotEmpty(planRanges)){
            for (int i = 0; i < planRanges.size(); i++) {

                String startParamAttr = getPlanStartTimeAttrName(i);
                String endParamAttr = getPlanEndTimeAttrName(i);

                // The first pair opens an AND-joined group and later pairs are OR-ed inside it.
                // For two ranges this gives AND (start = pst_0 and end = pet_0 or start = pst_1
                // and end = pet_1).
                if(i == 0){
                    conditionBuilder.groupBegin(LogicType.AND,"plan_start_time", ConditionType.EQUALS, startParamAttr)
                        .and("plan_end_time", ConditionType.EQUALS, endParamAttr);
                }else{
                    conditionBuilder.or("plan_start_time", ConditionType.EQUALS, startParamAttr)
                        .and( "plan_end_time", ConditionType.EQUALS, endParamAttr);
                }

                // Bind under the same names used in the builder. Each array needs at least two
                // elements.
                param.set(startParamAttr,planRanges.get(i)[0]);
                param.set(endParamAttr,planRanges.get(i)[1]);
            }
            // groupEnd runs only after the loop has opened the group.
            conditionBuilder.groupEnd();
        }
    }

    /**
     * The index suffix keeps the names unique per range, so i = 2 gives "pst_2" and "pet_2".
     */
    private String getPlanStartTimeAttrName(int i){
        return String.format("pst_%s",i);
    }
    private String getPlanEndTimeAttrName(int i){
        return String.format("pet_%s",i);
    }

}
