/*
 * Reads one color attribute through obtainStyledAttributes, returns 0 when the attribute has no
 * color, and recycles the TypedArray before returning; getColorAttr is an alias.
 */
package app.util2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public final class ThemeUtils
{
    public static int getThemeColor(Context mContext, int attr)
    {
        TypedValue tv = new TypedValue();
        
        TypedArray arr = mContext.obtainStyledAttributes(tv.data, new int[]{attr});
        int color = arr.getColor(0, 0);
        arr.recycle();
        return color;
    }

    public static int getColorAttr(Context mContext, int attr) {
        return getThemeColor(mContext, attr);
    }

}
