package constants;

/**
 * Codes of the app's small enums (edition, sort and load type, ...) are stored as ints counted
 * from 1; these helpers turn a code into its position and give the hash that the models' hashCode
 * mixes in.
 */
public final class ConstantsList {

    private ConstantsList() {
    }

    /**
     * Code 1 gives 0, code 2 gives 1, and so on.
     */
    public static int ordinal(int code) {
        return code - 1;
    }

    /** The position of a notification type code, under the name the notification display uses. */
    public static int getCategory(int code) {
        return ordinal(code);
    }


    /**
     * The codes 1 to count, in order.
     */
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    public static int[] getValues(int count) {
        return values(count);
    }

    public static int hashOf(int code) {
        return Integer.hashCode(code);
    }

    public static int hashCodeOf(int code) {
        return hashOf(code);
    }

    public static int getEditionType(int code) {
        return ordinal(code);
    }

    public static int resolveStatus(int code) {
        return ordinal(code);
    }

    public static int toIndex(int code) {
        return ordinal(code);
    }

    public static int[] allOf(int count) {
        return values(count);
    }
}
