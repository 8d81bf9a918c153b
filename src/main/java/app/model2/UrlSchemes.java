package app.model2;

public final class UrlSchemes {

    /**
     * Get the scheme name for the given URL scheme type
     * @param type Scheme type
     * @return Scheme name
     */
    public static final String getSchemeName(int type) {
        // 1 https, 2 http. Any other value gives an empty string.
        if (type == 1)
            return "https";
        if (type == 2)
            return "http";
        return "";
    }

    /**
     * 1 and 2 are the only accepted values. Any other value throws NullPointerException.
     */
    public static String getSoundMode(int i) {
        if (i != 1) {
            if (i == 2) {
                return "no_sound";
            }
            throw null;
        }
        return "sound";
    }

    /**
     * 1 HTTPS, 2 HTTP, 3 NON. Anything else returns the text "null".
     */
    public static String getSchemeLabel(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    return "NON";
                }
            } else {
                return "HTTP";
            }
        } else {
            return "HTTPS";
        }
        return "null";
    }
}
