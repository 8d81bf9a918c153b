package compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/** Colours and drawables of the app's resources, as the explore list and the text size dialog read them. */
public final class FontUtils {
    private FontUtils() {
    }

    public static int getColor(Resources resources, int id) {
        return ResourcesCompat.getColor(resources, id, null);
    }

    public static int getColor(Context context, int id) {
        return getColor(context.getResources(), id);
    }

    /** Drawables of the app's resources in the given theme (null: no theme). */
    public static final class DrawableLoader {
        private DrawableLoader() {
        }

        public static Drawable load(Resources resources, int id, Resources.Theme theme) {
            return ResourcesCompat.getDrawable(resources, id, theme);
        }
    }
}
