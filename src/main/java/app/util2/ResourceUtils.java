/*
 * Converts dp values to pixels using the display density, and reads the raw data of a theme
 * attribute.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class ResourceUtils
{
    public static int dpToPx(Context context, int dp)
    {
        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 2.75, 10 dp gives
        // 27.5 + 0.5 = 28.
        return (int) (context.getResources().getDisplayMetrics().density * (float) dp + 0.5f);
    }
    
    public static int resourcesDpToPx(Resources resources, int dp)
    {
        return (int) (resources.getDisplayMetrics().density * (float) dp + 0.5f);
    }
    
    public static int resolveThemeAttribute(Context context, int attributeIdNumber)
    {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attributeIdNumber, typedValue, true);
        // References are followed to the final value; if the attribute is not found, the return
        // value of resolveAttribute is ignored and the TypedValue keeps its initial data.
        return typedValue.data;
    }
}
