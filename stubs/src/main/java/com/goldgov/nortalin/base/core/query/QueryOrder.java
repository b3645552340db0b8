/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.base.core.query;

public class QueryOrder {

    public enum SortDirection {
        ASC, DESC
    }
}
