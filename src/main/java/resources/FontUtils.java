package resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** Drawables of the app's resources, as the topic rows load their backgrounds. */
public final class FontUtils {
    /** One scratch TypedValue per thread for resource look-ups. */
    public static final ThreadLocal<TypedValue> typedValue = new ThreadLocal<>();

    private FontUtils() {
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
