/*
 * Project condition with no fields of its own; everything comes from BaseCondition.
 */
package cn.nortalin.commons.flowchat.project.domain.condition;

import com.goldgov.nortalin.base.core.entity.BaseCondition;

import lombok.Data;

@Data
public class ProjectCondition extends BaseCondition {
}
