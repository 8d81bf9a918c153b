package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Drawables of the app's resources in the context's theme, as the ad rows and the video sound icon load them. */
public final class DrawableLoader {
    /** Guards the look-ups that share state between threads. */
    public static final Object LOCK = new Object();

    private DrawableLoader() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** The same look-up under the name that the video sound icon uses. */
    public static final class Impl {
        private Impl() {
        }

        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
