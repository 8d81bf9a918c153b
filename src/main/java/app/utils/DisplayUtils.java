/*
 * Converts dp values to pixels and reads the raw data of a theme attribute.
 */
package app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class DisplayUtils
{
    public static int dpToPx(final Context context, final int n) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.625 is 26.25 px,
        // stored as 26.
        return (int)(context.getResources().getDisplayMetrics().density * n + 0.5f);
    }
    
    public static int resolveThemeAttribute(final Context context, final int n) {
        final TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(n, typedValue, true);
        // data is the raw value, so for a color attribute it is the ARGB int.
        return typedValue.data;
    }
    
    public static int resourceDpToPx(final Resources resources, final int n) {
        return (int)(resources.getDisplayMetrics().density * n + 0.5f);
    }
}
