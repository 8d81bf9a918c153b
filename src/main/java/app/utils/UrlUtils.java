package app.utils;

import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlUtils
{
    // Host of the URL without port and subdomains, e.g. the last two labels
    public static String extractDomainLabel(final String s) {
        int start = 0;
        String host;
        if (s != null && s.length() != 0) {
            int indexOf = s.indexOf("//");
            if (indexOf == -1) {
                indexOf = 0;
            }
            else {
                indexOf += 2;
            }
            int slash = s.indexOf(47, indexOf);
            if (slash < 0) {
                slash = s.length();
            }
            final int colon = s.indexOf(58, indexOf);
            // A colon counts as a port separator only before the first slash after the scheme.
            host = s.substring(indexOf, colon > 0 && colon < slash ? colon : slash);
        }
        else {
            host = "";
        }
        int dot = host.indexOf(46);
        final int lastDot = host.lastIndexOf(46);
        for (; dot < lastDot; dot = host.indexOf(46, start)) {
            start = dot + 1;
        }
        if (start > 0) {
            return host.substring(start);
        }
        return host;
    }
    
    // 1 for https, 2 for http, 3 for anything else
    public static int getSchemeCode(final String s) {
        // The string "null" is treated like a missing value. The check is case-sensitive, so
        // "HTTPS" gives 3.
        if (s != null && !s.isEmpty() && !s.equals("null")) {
            if (s.indexOf(":") < 0 || s.indexOf(":") > s.lastIndexOf("/")) {
                return 3;
            }
            final String substring = s.substring(0, s.lastIndexOf("/"));
            final String substring2 = substring.substring(0, substring.indexOf(":"));
            if (substring2.equals("https")) {
                return 1;
            }
            if (substring2.equals("http")) {
                return 2;
            }
        }
        return 3;
    }
    
    /**
     * Only an s2 starting with "/" is appended to base s. Any other
     * s2, absolute or relative, is returned unchanged.
     */
    public static String resolveUrl(final String s, final String s2) {
        if (s2.startsWith("/")) {
            return s + s2;
        }
        return s2;
    }

    // The names below are the ones the callers use for the helpers above.

    public static String extractDomain(final String s) {
        return extractDomainLabel(s);
    }

    public static String getDomain(final String s) {
        return extractDomainLabel(s);
    }

    public static String getHost(final String s) {
        return extractDomainLabel(s);
    }

    public static String getBaseUrl(final String s) {
        return extractDomainLabel(s);
    }

    public static String shortenUrl(final String s) {
        return extractDomainLabel(s);
    }

    public static String formatUrl(final String s) {
        return extractDomainLabel(s);
    }

    public static int getSecurityState(final String s) {
        return getSchemeCode(s);
    }

    public static String resolve(final String s, final String s2) {
        return resolveUrl(s, s2);
    }

    /**
     * Follows the redirects of a link (a short link, for example) and gives the address it ends
     * at; the link itself when it can't be reached. Runs on a background thread.
     */
    public static String resolveUrl(final String s) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(s).openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.getResponseCode();
            return connection.getURL().toString();
        }
        catch (Exception ex) {
            return s;
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
