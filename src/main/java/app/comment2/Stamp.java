/*
 * Serializable pair of a label and a long timestamp, so it can pass through Java serialization.
 */
package app.comment2;

import java.io.Serializable;

public final class Stamp implements Serializable {

    public long timestamp;
    public String label;

    public Stamp(String label, long timestamp) {
        this.timestamp = timestamp;
        this.label = label;
    }
}
