/*
 * Query condition whose id is mapped by @Condition onto the field name item_id, not id.
 */
package cn.nortalin.commons.flowchat.task.domain.condition;

import com.goldgov.nortalin.base.core.condition.Condition;
import com.goldgov.nortalin.base.core.entity.BaseCondition;

import lombok.Data;

@Data
public class TaskItemCondition extends BaseCondition {

    @Condition(fieldName = "item_id")
    private String id;
}
