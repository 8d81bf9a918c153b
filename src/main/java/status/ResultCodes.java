package status;

/**
 * Codes of the app's small enums (response status, account type, notification type, ...) are
 * stored as ints counted from 1; this turns a code into its position counted from 0.
 */
public final class ResultCodes {

    private ResultCodes() {
    }

    /**
     * Code 1 gives 0, code 2 gives 1, and so on.
     */
    public static int ordinal(int code) {
        return code - 1;
    }

    public static int resolve(int code) {
        return ordinal(code);
    }

    public static int toResultType(int code) {
        return ordinal(code);
    }



    /**
     * The position of a response's status code, counted from 0 (as ordinal).
     */
    public static int ordinalOf(int code) {
        return ordinal(code);
    }

    /**
     * The codes 1 to count, in order.
     */
    public static int[] values(int count) {
        return constants.ConstantsList.values(count);
    }

    public static int classify(int code) {
        return ordinal(code);
    }

    public static int fromCode(int code) {
        return ordinal(code);
    }

    public static int getResultType(int code) {
        return ordinal(code);
    }

    public static int toIndex(int code) {
        return ordinal(code);
    }
}
