/*
 * Color helpers: a top-to-bottom gradient between two color strings, and a theme color attribute
 * read back as an int, with two other names for the same lookup.
 */
package app.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

public final class ColorUtils
{
    public static GradientDrawable createGradientDrawable(final String s, final String s2) {
        // Color.parseColor throws IllegalArgumentException for a string it can't parse, so a bad
        // color string fails here before any drawable exists.
        final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.parseColor(s), Color.parseColor(s2) });
        gradientDrawable.setCornerRadius(0.0f);
        return gradientDrawable;
    }
    
    public static int getThemeColor(final Context context, final int n) {
        // A fresh TypedValue's data is 0, so no extra style is applied and attribute n is looked
        // up in the context's theme.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new TypedValue().data, new int[] { n });
        // Gives 0, transparent, when the theme lacks the attribute; recycle returns the pooled
        // array and has to come after the read.
        final int color2 = obtainStyledAttributes.getColor(0, 0);
        obtainStyledAttributes.recycle();
        return color2;
    }

    public static int getColorFromAttr(final Context context, final int n) {
        return getThemeColor(context, n);
    }

    public static int GetThemeColor(final Context context, final int n) {
        return getThemeColor(context, n);
    }
}
