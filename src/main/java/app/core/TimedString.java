/*
 * Immutable holder pairing a long time and text with a boolean flag.
 */
package app.core;

public final class TimedString {

    public final long time;

    public final String text;

    public final boolean flag;

    public TimedString(long time, String text, boolean flag) {

        this.time = time;
        this.text = text;
        this.flag = flag;
    }
}
