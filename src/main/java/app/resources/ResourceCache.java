package app.resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** Colours and drawables of the app's resources, as the following list and the user rows read them. */
public final class ResourceCache {
    /** One scratch TypedValue per thread for resource look-ups. */
    public static final ThreadLocal<TypedValue> typedValues = new ThreadLocal<>();

    private ResourceCache() {
    }

    public static int getColor(Resources resources, int id) {
        return ResourcesCompat.getColor(resources, id, null);
    }

    /** Drawables in the given theme (null: no theme). */
    public static final class DrawableLoader {
        private DrawableLoader() {
        }

        public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
            return ResourcesCompat.getDrawable(resources, id, theme);
        }
    }
}
