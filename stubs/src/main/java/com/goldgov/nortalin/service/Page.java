/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.service;

import lombok.Data;

/** A page of a list: bound from the request parameters currentPage (from 1) and pageSize; the list sets totalCount. */
@Data
public class Page {
    private int currentPage = 1;
    private int pageSize = 10;
    private long totalCount;
}
