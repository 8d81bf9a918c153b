package format;

/** A text followed by a number, as the notification throttle logs it. */
public final class LongText {
    private LongText() {
    }

    public static String concat(String prefix, long value) {
        return prefix + value;
    }
}
