/*
 * Holds one time span used in merging. inRange tests a moment against the span, setActualEndTime
 * stretches the span forward, and getIntervalHours turns milliseconds into hours.
 */
package cn.nortalin.commons.flowchat.util.timesheet;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import lombok.Data;

/**
 * 时间段：开始时间与结束时间
 */
@Data
public class TimeMergeEntry {

    private static final BigDecimal MILLIS_PER_HOUR = new BigDecimal(60 * 60 * 1000);

    private Date startTime;
    private Date endTime;

    /**
     * Lombok generates no no-arg constructor once this one exists, and nothing checks that start
     * precedes end.
     */
    public TimeMergeEntry(Date startTime, Date endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** 时间点是否落在本时间段内（含两端） */
    public boolean inRange(Date date) {
        return !date.before(startTime) && !date.after(endTime);
    }

    /** 合并时延长结束时间，只后移不前移 */
    public void setActualEndTime(Date actualEndTime) {
        if (actualEndTime.after(endTime)) {
            this.endTime = actualEndTime;
        }
    }

    public long getStartTimeStamp() {
        return startTime.getTime();
    }

    /** 毫秒数换算为小时数 */
    public static BigDecimal getIntervalHours(BigDecimal millis) {
        // Keeps two decimals, rounding half up: 5,400,000 ms gives 1.50, and 1,000,000 ms
        // (0.2777…) gives 0.28.
        return millis.divide(MILLIS_PER_HOUR, 2, RoundingMode.HALF_UP);
    }
}
