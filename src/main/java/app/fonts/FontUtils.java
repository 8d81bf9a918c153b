package app.fonts;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

/** Colours of the app's resources, as the chat rows read them. */
public final class FontUtils {
    private FontUtils() {
    }

    public static int getColor(Resources resources, int id) {
        return ResourcesCompat.getColor(resources, id, null);
    }
}
