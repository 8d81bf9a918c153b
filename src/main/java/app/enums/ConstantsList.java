package app.enums;

/**
 * The enum codes (counted from 1) as the settings list and the posts screen read them; see
 * {@link constants.ConstantsList}.
 */
public final class ConstantsList {

    private ConstantsList() {
    }

    public static int layoutKindOf(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    public static int[] ids(int count) {
        return constants.ConstantsList.values(count);
    }

    public static int[] typesOf(int count) {
        return constants.ConstantsList.values(count);
    }

    public static int hashOf(int code) {
        return constants.ConstantsList.hashOf(code);
    }
}
