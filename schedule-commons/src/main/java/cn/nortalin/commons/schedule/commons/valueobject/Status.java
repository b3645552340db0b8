/*
 * Three plan states; declaration order gives them ordinals 0, 1 and 2.
 */
package cn.nortalin.commons.schedule.commons.valueobject;

/**
 * 计划状态：未开始、进行中、已完成
 */
public enum Status {
    ToDo, InProgress, Done
}
