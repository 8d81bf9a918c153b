package codes;

/** Reply status codes as position counted from 0; see {@link status.ResultCodes}. */
public final class ResultCodes {

    private ResultCodes() {
    }

    public static int fromCode(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    /** Code 1 gives 0, code 2 gives 1, and so on (as status.ResultCodes.ordinal). */
    public static int ordinal(int code) {
        return status.ResultCodes.ordinal(code);
    }

    public static int classify(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    public static int ordinalOf(int code) {
        return constants.ConstantsList.ordinal(code);
    }
}
