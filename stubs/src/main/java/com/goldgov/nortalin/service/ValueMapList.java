/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.service;

import java.util.ArrayList;

public class ValueMapList extends ArrayList<ValueMap> {
}
