package app.useractivity;

/**
 * Tabs of a user's activity list, codes counted from 1; the backend reads the same number as "tab".
 */
public final class ActivityTab {

    private ActivityTab() {
    }

    public static int toValue(int tab) {
        return tab;
    }

    /** Every tab code, in order: 1 to 5. */
    public static int[] all() {
        return new int[]{1, 2, 3, 4, 5};
    }
}
