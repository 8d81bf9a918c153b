package resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** Drawables of the app's resources, as the explore list and the topic rows load them. */
public final class ResourceCache {
    /** One scratch TypedValue per thread for resource look-ups. */
    public static final ThreadLocal<TypedValue> typedValues = new ThreadLocal<>();
    /** The same per-thread scratch value under the name that the topic rows read. */
    public static final ThreadLocal<TypedValue> tempValue = typedValues;

    private ResourceCache() {
    }

    /** Drawables in the given theme (null: no theme). */
    public static final class DrawableLoader {
        private DrawableLoader() {
        }

        public static Drawable load(Resources resources, int id, Resources.Theme theme) {
            return ResourcesCompat.getDrawable(resources, id, theme);
        }
    }

    /** Drawables in the given theme (null: no theme), as the explore list names the call. */
    public static final class Drawables {
        private Drawables() {
        }

        public static Drawable get(Resources resources, int id, Resources.Theme theme) {
            return ResourcesCompat.getDrawable(resources, id, theme);
        }
    }
}
