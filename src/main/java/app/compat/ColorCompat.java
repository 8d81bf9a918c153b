package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour lookup that works on every API level the app supports.
 */
public final class ColorCompat {
    private ColorCompat() {
    }

    /**
     * The colour of a resource id, resolved against the context's theme.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
