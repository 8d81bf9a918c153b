/*
 * Thin static wrappers that pass the caller's context and resource id straight to ContextCompat
 * for colours, colour state lists, permission checks and drawables, keeping no state of their own.
 * The nested Drawables and DrawableLoader classes offer the same drawable look-up under different
 * method names, so any of them gives the same result.
 */
package resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Colours, drawables and permission checks read through the compat layer, so they resolve the
 * same way on every API level and in the current theme.
 */
public final class AppResources {

    public static final Object lock = new Object();

    private AppResources() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, as ContextCompat reports it
     * for this context.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static final class Drawables {
        private Drawables() {
        }

        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }

        /**
         * Same call as getDrawable above, so either name can be used.
         */
        public static Drawable get(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static final class DrawableLoader {
        private DrawableLoader() {
        }

        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
