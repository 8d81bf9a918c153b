/*
 * Serializable pair of a text and a timestamp, both set by the constructor.
 */
package app.comment3;

import java.io.Serializable;

public final class TimestampedText implements Serializable {

        public long timestamp;
        public String text;

        public TimestampedText(final String text, final long timestamp) {

            this.timestamp = timestamp;
            this.text = text;
        }
    }
