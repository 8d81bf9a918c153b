package util;

/** Reply status and notification type codes as position counted from 0; see {@link status.ResultCodes}. */
public final class ResultCodes {

    private ResultCodes() {
    }

    public static int ordinal(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    public static int indexOf(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    public static int[] values(int count) {
        return constants.ConstantsList.values(count);
    }
}
