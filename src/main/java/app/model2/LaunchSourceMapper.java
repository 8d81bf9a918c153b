/*
 * Two lookups over source codes 1 to 4: toLabel gives a lowercase label, and toConstant gives an
 * uppercase name.
 */
package app.model2;

/**
 * Maps launch source constants to their labels and constant names
 * (splash, notifications, deeplinks).
 */
public final class LaunchSourceMapper {

    public static String toLabel(int source) {
        if (source == 1)
            return "splash";
        if (source == 2)
            return "notif";
        if (source == 3)
            return "deeplink";
        if (source == 4)
            return "ja";
        // throw null raises NullPointerException for any code outside 1 to 4, whereas toConstant
        // returns the text null.
        throw null;
    }

    public static String toConstant(int source) {
        if (source == 1)
            return "SPLASH";
        if (source == 2)
            return "NOTIF";
        if (source == 3)
            return "DEEPLINK";
        if (source == 4)
            return "NON";
        return "null";
    }

}
