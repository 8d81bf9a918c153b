package codes;

/** Reply status codes as position counted from 0; see {@link status.ResultCodes}. */
public final class ResultCodes {

    private ResultCodes() {
    }

    public static int fromCode(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    public static int classify(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    public static int ordinalOf(int code) {
        return constants.ConstantsList.ordinal(code);
    }
}
