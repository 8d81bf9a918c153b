/*
 * A DynamicDrawableSpan whose getDrawable returns the drawable given to its constructor.
 */
package app.model2;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public final class DrawableSpan extends DynamicDrawableSpan {

    public final Drawable drawable;

    public DrawableSpan(final Drawable drawable) {
        super();
        this.drawable = drawable;
    }

    @Override
    public final Drawable getDrawable() {
        return drawable;
    }
}
