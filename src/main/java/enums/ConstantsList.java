package enums;

/** The reply status codes under the name that the posting screen uses: see {@link constants.ConstantsList}. */
public final class ConstantsList {
    private ConstantsList() {
    }

    public static int ordinal(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    public static int[] getValues(int count) {
        return constants.ConstantsList.getValues(count);
    }

    public static int[] values(int count) {
        return constants.ConstantsList.values(count);
    }
}
