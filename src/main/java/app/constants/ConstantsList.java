package app.constants;

/**
 * The enum codes (counted from 1) as the feed, theme, ticket and post screens read them; see
 * {@link constants.ConstantsList}. Each call gives the code's position counted from 0.
 */
public final class ConstantsList {

    private ConstantsList() {
    }

    public static int ordinal(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    public static int ordinalOf(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    public static int indexOf(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    public static int indexOfTheme(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    public static int resolveStatus(int code) {
        return constants.ConstantsList.ordinal(code);
    }

    public static int hashOf(int code) {
        return constants.ConstantsList.hashOf(code);
    }
}
