/*
 * Image span that draws a drawable fixed at construction; DynamicDrawableSpan sizes it from the
 * drawable's bounds, so callers set the bounds first.
 */
package app.model2;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public final class BadgeDrawableSpan extends DynamicDrawableSpan {
    public final Drawable drawable;

    public BadgeDrawableSpan(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
