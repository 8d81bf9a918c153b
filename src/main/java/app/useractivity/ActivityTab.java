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
}
