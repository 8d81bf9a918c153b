package app.cache;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

/** Colours of the app's resources, as the text size dialog reads them. */
public final class ResourceCache {
    private ResourceCache() {
    }

    public static int getColor(Resources resources, int id) {
        return ResourcesCompat.getColor(resources, id, null);
    }
}
