/*
 * Query condition that adds a module code filter to the inherited BaseCondition fields.
 */
package cn.nortalin.commons.serialnumber.domian.condition;

import com.goldgov.nortalin.base.core.entity.BaseCondition;

import lombok.Data;

@Data
public class SystemSerialNumberCondition extends BaseCondition {
    private String moduleCode;
}
