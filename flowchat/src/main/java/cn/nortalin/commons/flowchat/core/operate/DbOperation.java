/*
 * Coarse change kinds used as keys of the observer's collected changes.
 */
package cn.nortalin.commons.flowchat.core.operate;

public enum DbOperation {
    CREATE, MODIFY, REMOVE
}
