package app.drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Drawables of the app's resources in the context's theme, as the swipe-to-delete decoration loads its icon. */
public final class DrawableLoader {
    private DrawableLoader() {
    }

    public static Drawable get(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
