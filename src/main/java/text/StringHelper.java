package text;

import app.notification2.BnNotification;

/** The texts that the notification throttle stores and logs. */
public final class StringHelper {
    private StringHelper() {
    }

    /**
     * The name of a notification destination code (counted from 1, see BnNotification.DESTINATIONS);
     * "null" for a code outside them.
     */
    public static String typeName(int code) {
        if (code < 1 || code > BnNotification.DESTINATIONS.length) {
            return "null";
        }
        return BnNotification.DESTINATIONS[code - 1];
    }

    public static String concat(String prefix, String value) {
        return prefix + value;
    }
}
