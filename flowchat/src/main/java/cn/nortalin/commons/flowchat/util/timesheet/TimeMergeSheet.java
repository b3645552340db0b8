/*
 * Computes working time from a set of included time intervals minus a set of excluded ones.
 * Callers queue intervals with add and subtract, then call merge. merge spans a timeline over all
 * of them and folds overlapping included intervals. It then turns every gap around and between
 * them, plus the excluded intervals, into one sorted, merged list of invalid intervals, and
 * derives the total hours and the first and last working instants from that list.
 * isRangeInTimeSheet reads those derived fields, so it only answers meaningfully after merge.
 * Adding entries later does not update the derived fields until merge runs again.
 */
package cn.nortalin.commons.flowchat.util.timesheet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class TimeMergeSheet {
    /**
     * Earliest start and latest end over both added and subtracted entries, set by merge; a
     * subtracted entry can widen it beyond the added ones.
     */
    private Date timeLineStartPoint;
    private Date timeLineEndPoint;
    private List<TimeMergeEntry> addEntries = new ArrayList<>();
    private List<TimeMergeEntry> subtractEntries = new ArrayList<>();
    /**
     * Kept sorted by start and folded as merge leaves them; setTotalHours walks it in that order.
     */
    private List<TimeMergeEntry> invalidEntries = new ArrayList<>();
    /**
     * Null until merge runs with at least one added entry, which is what isRangeInTimeSheet checks
     * first.
     */
    private Date startWorkTime;
    private Date endWorkTime;
    /**
     * Stays 0 while merge returns early on an empty add list.
     */
    private double totalHours = 0;

    /**
     * Returns false before merge has set the work bounds, and false when the range ends before
     * work starts or begins after work ends. Otherwise it rejects a range only if it lies strictly
     * inside one invalid interval. With an invalid 12:00-13:00, the range 12:10-12:50 gives false,
     * while 12:00-12:50 gives true because its start is not after 12:00. Ranges that only overlap
     * an invalid interval also give true.
     */
    public boolean isRangeInTimeSheet(Date startTime, Date endTime) {
        if (endWorkTime == null || startWorkTime == null) {
            return false;
        }
        if (startTime.after(endWorkTime) || endTime.before(startWorkTime)) {
            return false;
        }
        long count = this.getInvalidEntries().stream().filter(entry -> startTime.after(entry.getStartTime()) && endTime.before(entry.getEndTime())).count();
        return count == 0;
    }

    /**
     * Only queues the entry; nothing is recomputed until merge, and returning this allows
     * chaining.
     */
    public TimeMergeSheet subtract(TimeMergeEntry mergeEntry) {
        this.subtractEntries.add(mergeEntry);
        return this;
    }

    public TimeMergeSheet add(TimeMergeEntry mergeEntry) {
        this.addEntries.add(mergeEntry);
        return this;
    }

    /**
     * With no added entries nothing is computed, so the timeline, invalid list and totals keep
     * their previous values. The get() calls on min and max are reached only when the list holds
     * at least the added entries.
     */
    public TimeMergeSheet merge() {
        if (addEntries == null || addEntries.isEmpty()) {
            return this;
        }
        List<TimeMergeEntry> entries = new ArrayList<>();
        entries.addAll(addEntries);
        entries.addAll(subtractEntries);
        this.timeLineStartPoint = entries.stream().min(Comparator.comparing(TimeMergeEntry::getStartTime)).get().getStartTime();
        this.timeLineEndPoint = entries.stream().max(Comparator.comparing(TimeMergeEntry::getEndTime)).get().getEndTime();
        // Sorted and folded, so index 0 holds the earliest start and the last element the
        // latest-starting interval.
        List<TimeMergeEntry> actualAddEntries = merge(addEntries);
        List<TimeMergeEntry> invalidList = new ArrayList<>();
        Date startTime = actualAddEntries.get(0).getStartTime();
        Date endTime = CollectionUtils.lastElement(actualAddEntries).getEndTime();
        // Time before the first added interval is non-working; it exists only when a subtracted
        // entry starts earlier.
        if (timeLineStartPoint.before(startTime)) {
            invalidList.add(new TimeMergeEntry(timeLineStartPoint, startTime));
        }
        if (timeLineEndPoint.after(endTime)) {
            invalidList.add(new TimeMergeEntry(endTime, timeLineEndPoint));
        }
        // Each gap between one folded added interval's end and the next one's start becomes an
        // invalid entry.
        for (int i = 0; i < actualAddEntries.size() - 1; i++) {
            TimeMergeEntry startEntry = actualAddEntries.get(i);
            TimeMergeEntry endEntry = actualAddEntries.get(i + 1);
            invalidList.add(new TimeMergeEntry(startEntry.getEndTime(), endEntry.getStartTime()));
        }

        // Subtracted entries may overlap the gaps, so all are folded together before hours are
        // counted.
        invalidList.addAll(subtractEntries);
        this.invalidEntries = merge(invalidList);
        setTotalHours();
        return this;
    }

    /**
     * Sorts by start, then walks once. An entry whose start lies in range of the last kept entry
     * is folded into it through setActualEndTime; otherwise it becomes a new kept entry. Kept
     * entries are the same objects as in the input list, so whatever setActualEndTime changes also
     * shows there, including in addEntries. Empty input gives an empty list.
     */
    private List<TimeMergeEntry> merge(List<TimeMergeEntry> preMergeEntries) {
        List<TimeMergeEntry> resultEntries = new ArrayList<>();
        preMergeEntries.stream().sorted(Comparator.comparing(TimeMergeEntry::getStartTime)).forEach(entry -> {
            if (resultEntries.isEmpty()) {
                resultEntries.add(entry);
            } else {
                TimeMergeEntry lastEntry = CollectionUtils.lastElement(resultEntries);
                if (lastEntry.inRange(entry.getStartTime())) {
                    lastEntry.setActualEndTime(entry.getEndTime());
                } else {
                    resultEntries.add(entry);
                }
            }
        });
        return resultEntries;
    }

    /**
     * Sums the stretches of timeline between invalid entries. Example: a timeline of 8:00-18:00
     * with invalid 8:00-9:00, 12:00-13:00 and 17:00-18:00 gives 0 + 3h + 4h, with no tail since
     * the last ends at 18:00, so 7 hours. Work starts at 9:00 because the timeline start is not
     * before the first invalid start. Work ends at 17:00 because the last invalid entry ends
     * exactly at the timeline end.
     */
    private void setTotalHours() {
        if (addEntries == null || addEntries.isEmpty()) {
            return;
        }
        Date startPoint = this.timeLineStartPoint;
        long interval = 0L;
        // No invalid time means the whole timeline counts and also bounds the working span.
        if (this.invalidEntries.isEmpty()) {
            interval += (timeLineEndPoint.getTime() - timeLineStartPoint.getTime());
            this.startWorkTime = this.timeLineStartPoint;
            this.endWorkTime = this.timeLineEndPoint;
        } else {
            for (TimeMergeEntry entry : invalidEntries) {
                interval += (entry.getStartTimeStamp() - startPoint.getTime());
                startPoint = entry.getEndTime();
            }
            // Adds the stretch after the last invalid entry, when the timeline goes on past it.
            if (this.timeLineEndPoint.after(startPoint)) {
                interval += (timeLineEndPoint.getTime() - startPoint.getTime());
            }
            TimeMergeEntry firstInvalidEntry = this.invalidEntries.get(0);
            TimeMergeEntry lastEntry = CollectionUtils.lastElement(invalidEntries);
            if (this.timeLineStartPoint.getTime() < firstInvalidEntry.getStartTime().getTime()) {
                this.startWorkTime = this.timeLineStartPoint;
            } else {
                this.startWorkTime = firstInvalidEntry.getEndTime();
            }
            if (lastEntry.getEndTime().getTime() == this.timeLineEndPoint.getTime()) {
                this.endWorkTime = lastEntry.getStartTime();
            } else {
                this.endWorkTime = this.timeLineEndPoint;
            }
        }
        // interval is in milliseconds and goes to TimeMergeEntry.getIntervalHours to produce
        // totalHours; the String form hands BigDecimal the exact long value.
        this.totalHours = TimeMergeEntry.getIntervalHours(new BigDecimal(String.valueOf(interval))).doubleValue();
    }

    public Date getTimeLineStartPoint() {
        return timeLineStartPoint;
    }

    public Date getTimeLineEndPoint() {
        return timeLineEndPoint;
    }

    public List<TimeMergeEntry> getAddEntries() {
        return addEntries;
    }

    public List<TimeMergeEntry> getSubtractEntries() {
        return subtractEntries;
    }

    public List<TimeMergeEntry> getInvalidEntries() {
        return invalidEntries;
    }

    public void setTimeLineStartPoint(Date timeLineStartPoint) {
        this.timeLineStartPoint = timeLineStartPoint;
    }

    public void setTimeLineEndPoint(Date timeLineEndPoint) {
        this.timeLineEndPoint = timeLineEndPoint;
    }

    /**
     * Replaces the list object itself, so later add calls append to the given list; no setter
     * recomputes derived fields.
     */
    public void setAddEntries(List<TimeMergeEntry> addEntries) {
        this.addEntries = addEntries;
    }

    public void setSubtractEntries(List<TimeMergeEntry> subtractEntries) {
        this.subtractEntries = subtractEntries;
    }

    public void setInvalidEntries(List<TimeMergeEntry> invalidEntries) {
        this.invalidEntries = invalidEntries;
    }

    public void setStartWorkTime(Date startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    public void setEndWorkTime(Date endWorkTime) {
        this.endWorkTime = endWorkTime;
    }

    public void setTotalHours(double totalHours) {
        this.totalHours = totalHours;
    }

    /**
     * Compares every field, totalHours through Double.compare, so NaN equals NaN while 0.0 and
     * -0.0 differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TimeMergeSheet)) return false;
        final TimeMergeSheet other = (TimeMergeSheet) o;
        // canEqual lets a subclass refuse equality with a plain TimeMergeSheet, keeping equals
        // symmetric.
        if (!other.canEqual(this)) return false;
        if (Double.compare(this.getTotalHours(), other.getTotalHours()) != 0) return false;
        final Object this$timeLineStartPoint = this.getTimeLineStartPoint();
        final Object other$timeLineStartPoint = other.getTimeLineStartPoint();
        if (this$timeLineStartPoint == null ? other$timeLineStartPoint != null : !this$timeLineStartPoint.equals(other$timeLineStartPoint))
            return false;
        final Object this$timeLineEndPoint = this.getTimeLineEndPoint();
        final Object other$timeLineEndPoint = other.getTimeLineEndPoint();
        if (this$timeLineEndPoint == null ? other$timeLineEndPoint != null : !this$timeLineEndPoint.equals(other$timeLineEndPoint))
            return false;
        final Object this$addEntries = this.getAddEntries();
        final Object other$addEntries = other.getAddEntries();
        if (this$addEntries == null ? other$addEntries != null : !this$addEntries.equals(other$addEntries))
            return false;
        final Object this$subtractEntries = this.getSubtractEntries();
        final Object other$subtractEntries = other.getSubtractEntries();
        if (this$subtractEntries == null ? other$subtractEntries != null : !this$subtractEntries.equals(other$subtractEntries))
            return false;
        final Object this$invalidEntries = this.getInvalidEntries();
        final Object other$invalidEntries = other.getInvalidEntries();
        if (this$invalidEntries == null ? other$invalidEntries != null : !this$invalidEntries.equals(other$invalidEntries))
            return false;
        final Object this$startWorkTime = this.getStartWorkTime();
        final Object other$startWorkTime = other.getStartWorkTime();
        if (this$startWorkTime == null ? other$startWorkTime != null : !this$startWorkTime.equals(other$startWorkTime))
            return false;
        final Object this$endWorkTime = this.getEndWorkTime();
        final Object other$endWorkTime = other.getEndWorkTime();
        if (this$endWorkTime == null ? other$endWorkTime != null : !this$endWorkTime.equals(other$endWorkTime))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof TimeMergeSheet;
    }

    /**
     * Combines the same fields as equals with multiplier 59 and 43 for null, so equal sheets hash
     * alike.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $totalHours = Double.doubleToLongBits(this.getTotalHours());
        result = result * PRIME + (int) ($totalHours >>> 32 ^ $totalHours);
        final Object $timeLineStartPoint = this.getTimeLineStartPoint();
        result = result * PRIME + ($timeLineStartPoint == null ? 43 : $timeLineStartPoint.hashCode());
        final Object $timeLineEndPoint = this.getTimeLineEndPoint();
        result = result * PRIME + ($timeLineEndPoint == null ? 43 : $timeLineEndPoint.hashCode());
        final Object $addEntries = this.getAddEntries();
        result = result * PRIME + ($addEntries == null ? 43 : $addEntries.hashCode());
        final Object $subtractEntries = this.getSubtractEntries();
        result = result * PRIME + ($subtractEntries == null ? 43 : $subtractEntries.hashCode());
        final Object $invalidEntries = this.getInvalidEntries();
        result = result * PRIME + ($invalidEntries == null ? 43 : $invalidEntries.hashCode());
        final Object $startWorkTime = this.getStartWorkTime();
        result = result * PRIME + ($startWorkTime == null ? 43 : $startWorkTime.hashCode());
        final Object $endWorkTime = this.getEndWorkTime();
        result = result * PRIME + ($endWorkTime == null ? 43 : $endWorkTime.hashCode());
        return result;
    }

    /**
     * Entry lists print through their elements' own toString.
     */
    public String toString() {
        return "TimeMergeSheet(timeLineStartPoint=" + this.getTimeLineStartPoint() + ", timeLineEndPoint=" + this.getTimeLineEndPoint() + ", addEntries=" + this.getAddEntries() + ", subtractEntries=" + this.getSubtractEntries() + ", invalidEntries=" + this.getInvalidEntries() + ", startWorkTime=" + this.getStartWorkTime() + ", endWorkTime=" + this.getEndWorkTime() + ", totalHours=" + this.getTotalHours() + ")";
    }

    public Date getStartWorkTime() {
        return startWorkTime;
    }

    public Date getEndWorkTime() {
        return endWorkTime;
    }

    public double getTotalHours() {
        return totalHours;
    }
}
