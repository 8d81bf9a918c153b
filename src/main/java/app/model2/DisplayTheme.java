package app.model2;

/**
 * The app themes: 1 dark, 2 light, 3 system (the default) and 4 battery saver. Stored and sent to
 * the backend as their position counted from 0.
 */
public final class DisplayTheme {

    private static final String[] NAMES = {"dark", "light", "system", "battery"};

    private DisplayTheme() {
    }

    public static int getThemeCode(int theme) {
        return theme - 1;
    }

    public static int toCode(int theme) {
        return getThemeCode(theme);
    }

    /**
     * Themes outside 1 to 4 give the text "null".
     */
    public static String getThemeName(int theme) {
        return theme >= 1 && theme <= NAMES.length ? NAMES[theme - 1] : "null";
    }
}
