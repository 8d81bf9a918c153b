/*
 * Static helpers for joining strings, colouring a TextView from a colour resource, and small code
 * mappings.
 */
package app.model;

import android.content.Context;
import android.widget.TextView;

public final class ResultHelper {

    public static String joinWithInt(String first, int number, String second) {
        return first + number + second;
    }
    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        // ResourcesCompat.getColor is given a null theme, so the colour is read without theme
        // resolution.
        textView.setTextColor(androidx.core.content.res.ResourcesCompat.getColor(context.getResources(), colorRes, null));
    }
    public static String concatFive(String part1, String part2, String part3, String part4, String part5) {
        return part1 + part2 + part3 + part4 + part5;
    }

    /**
     * 1 gives 1, 2 gives 0, and 0 throws a NullPointerException through throw null. Every other
     * value gives -1, e.g. 5 → index 4 → -1.
     */
    public static final int toFlag(int i) {
        if (i == 0) {
            throw null;
        }
        int index = i - 1;
        if (index != 0) {
            if (index != 1) {
                return -1;
            }
            return 0;
        }
        return 1;
    }

    /**
     * Codes 1 to 3 only; anything else returns the string "null".
     */
    public static String statusName(int i) {
        if (i == 1) {
            return "OK";
        }
        if (i == 2) {
            return "BAD_CONFIG";
        }
        if (i == 3) {
            return "AUTH_ERROR";
        }
        return "null";
    }

    /** A reaction code as the reactions dialog reads it (as toFlag). */
    public static final int mapState(int i) {
        return toFlag(i);
    }
}
