/*
 * Value object for one day's usage: the day, an hour range and a total duration, all set through
 * the constructor. equals and hashCode both use all four fields, so instances can be compared,
 * deduplicated in sets or used as map keys.
 */
package app.model2;

import java.io.Serializable;

/**
 * Represents usage statistics for a specific day
 */
public final class DayUsage implements Serializable {
    /**
     * Day
     */
    public int day;
    
    /**
     * Start hour of usage
     */
    public int hourStart;
    
    /**
     * End hour of usage
     */
    public int hourEnd;
    
    /**
     * Total duration
     */
    public long duration;

    public DayUsage(int day, int hourStart, int hourEnd, long duration) {
        this.day = day;
        this.hourStart = hourStart;
        this.hourEnd = hourEnd;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final DayUsage range = (DayUsage) obj;
        if (day != range.day) {
            return false;
        }
        if (hourStart != range.hourStart) {
            return false;
        }
        if (hourEnd != range.hourEnd) {
            return false;
        }
        return duration == range.duration;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash over the three ints; for example, day 2, hourStart 8 and
        // hourEnd 10 give ((2*31+8)*31+10)*31 = 67580.
        int result = ((day * 31 + hourStart) * 31 + hourEnd) * 31;
        final long duration2 = duration;
        // Folds the 64-bit duration into an int by XOR-ing its high and low halves, as
        // Long.hashCode does, so a duration such as 3600 adds exactly 3600.
        return result + (int) (duration2 ^ (duration2 >>> 32));
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("DayUsage{");
        builder.append("day=").append(day);
        builder.append(", hourStart=").append(hourStart);
        builder.append(", hourEnd=").append(hourEnd);
        builder.append(", duration=").append(duration);
        builder.append('}');
        return builder.toString();
    }
}
