/*
 * Image span used by buildNameWithBadge to draw the verification badge; it returns the drawable
 * whose bounds that method sets.
 */
package app.model2;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public final class VerifiedDrawableSpan extends DynamicDrawableSpan {
    public final Drawable drawable;

    public VerifiedDrawableSpan(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
