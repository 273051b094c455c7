/*
 * Models a half-open time interval [start, end), where a null bound means unbounded on that side.
 */
package com.galdarex.granite.platform.util.time;

public class TimeInterval {

    private TimePoint start;

    private TimePoint end;

    public TimeInterval() {
        this.start = null;
        this.end = null;
    }

    public TimeInterval(TimePoint start) {
        this.start = start;
        this.end = null;
    }

    public TimeInterval(TimePoint start, TimePoint end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Start is inclusive and end exclusive; a null tp throws only if a bound is set.
     */
    public boolean contains(TimePoint tp) {
        boolean startIsSameOrBeforeTP = start == null || start.isSameOrBefore(tp);
        boolean endIsAfterTP = end == null || end.isAfter(tp);

        return startIsSameOrBeforeTP && endIsAfterTP;
    }

    public boolean overlapsWith(TimeInterval that) {

        // A fully unbounded that overlaps anything.
        if (that.start == null && that.end == null)
            return true;

        // Otherwise this is true when this contains either bound of that, when both leave the
        // same side unbounded, or when that contains the start of this.
        if (that.start == null) {
            if (this.start == null)
                return true;
        } else {
            if (this.contains(that.start))
                return true;
        }

        if (that.end == null) {
            if (this.end == null)
                return true;
        } else {
            if (this.contains(that.end))
                return true;
        }

        // Needed when that encloses this: for this [10,20) and that [0,30), this contains neither
        // 0 nor 30, but that contains 10.
        if (this.start != null && that.contains(this.start))
            return true;

        return false;
    }

    @Override
    public String toString() {
        // An unbounded side prints as null.
        return "[" + start + ", " + end + ')';
    }
}
