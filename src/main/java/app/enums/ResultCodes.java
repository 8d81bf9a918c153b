package app.enums;

/** The enum codes as the drawer menu and the news rows read them; see {@link status.ResultCodes}. */
public final class ResultCodes {

    private ResultCodes() {
    }

    public static int ordinal(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    public static int toIndex(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    public static int[] values(int count) {
        return constants.ConstantsList.values(count);
    }
}
