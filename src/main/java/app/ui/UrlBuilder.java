package app.ui;

/**
 * Backend addresses as the settings, post and ticket menus build them (see ResponseHelper).
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String build(String scheme, String host, String path) {
        return ResponseHelper.buildUrl(scheme, host, path);
    }
}
