package v;

/** The headline style codes as the headlines screen lists them; see {@link constants.ConstantsList}. */
public final class ConstantsList {

    private ConstantsList() {
    }

    public static int[] getStyleIds(int count) {
        return constants.ConstantsList.values(count);
    }
}
