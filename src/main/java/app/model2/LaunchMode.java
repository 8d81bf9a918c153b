/*
 * Three launch modes keyed by int; fromValue scans values() and maps any unknown number, e.g. 7,
 * to START instead of failing.
 */
package app.model2;

public enum LaunchMode {
    START(0),
    START_FOR_RESULT(1),
    START_FROM_OUTSIDE(2);

    public final int value;

    LaunchMode(int value) {
        this.value = value;
    }

    public static LaunchMode fromValue(int value) {
        for (LaunchMode type : values()) {
            if (type.value == value) {
                return type;
            }
        }

        return START;
    }
}
