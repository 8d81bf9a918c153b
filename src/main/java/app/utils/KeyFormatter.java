/*
 * Joins label, number, label, number with no separators: ("A", 1, "B", 2) gives "A1B2".
 */
package app.utils;

public final class KeyFormatter
{
    public static String buildKey(final String s, final int n, final String s2, final int n2) {
        return s + n + s2 + n2;
    }
}
