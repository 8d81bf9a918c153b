/*
 * Serializable pair of a text label and a time in milliseconds.
 */
package app.form;

import java.io.Serializable;

public final class TimedLabel implements Serializable {
    public long timeMillis;
    public String label;

    /**
     * Takes the label first and the time second, the reverse of the field order.
     */
    public TimedLabel(String label, long timeMillis) {
        this.timeMillis = timeMillis;
        this.label = label;
    }
}
