/*
 * Names source modes 1 and 2; any other value yields the four-letter text "null", not a null
 * reference.
 */
package app.model2;

public final class SourceModes {

    public static String nameOf(int value) {
        if (value == 1) {
            return "USE_BUNDLE";
        }
        if (value == 2) {
            return "USE_API";
        }
        return "null";
    }
}
