/*
 * Records one usage span: a day, start and end hours, and a duration. Objects are compared and
 * hashed by all four values, so equal spans give equal hashes.
 */
package app.model;

import java.io.Serializable;

public final class DayUsage implements Serializable {



    public int day;

    public int hourStart;

    public int hourEnd;

    public long duration;

    public DayUsage(int day, int hourStart, int hourEnd, long duration) {
        this.day = day;
        this.hourStart = hourStart;
        this.hourEnd = hourEnd;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "DayUsage{" +
                "day=" + day +
                ", hourStart=" + hourStart +
                ", hourEnd=" + hourEnd +
                ", duration=" + duration +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DayUsage dayUsage = (DayUsage) obj;
        if (day != dayUsage.day)
            return false;
        if (hourStart != dayUsage.hourStart)
            return false;
        if (hourEnd != dayUsage.hourEnd)
            return false;
        if (duration != dayUsage.duration)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        result = day;
        result = 31 * result + hourStart;
        result = 31 * result + hourEnd;
        // Example: day 1, hours 2 to 3, duration 0 gives 1, then 33, then 1026, then 31806. The
        // long duration is folded by xoring its upper and lower 32 bits.
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        return result;
    }
}
