package web;

/** Backend addresses as the post and ticket menus build them; see {@link app.ui.UrlBuilder}. */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    public static String build(String scheme, String host, String path) {
        return app.ui.UrlBuilder.build(scheme, host, path);
    }
}
