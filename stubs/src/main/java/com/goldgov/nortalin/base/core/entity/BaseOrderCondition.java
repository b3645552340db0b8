/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.base.core.entity;

import com.goldgov.nortalin.base.core.query.QueryOrder;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A condition that orders its rows by the property sortBy. */
@Data
@EqualsAndHashCode(callSuper = false)
public class BaseOrderCondition extends BaseCondition {
    private String sortBy;
    private QueryOrder.SortDirection order;
}
