/*
 * Image target for an ImageView: when a resource arrives, setResource casts it to a Drawable and
 * shows the wrapped view through ViewUtils.showViews.
 */
package app.text;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.TransitionTargetView;
import app.utils.ViewUtils;

public final class ImageTarget extends TransitionTargetView {

    public ImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public final void setResource(Object resource) {
        Drawable drawable = (Drawable) resource;
        ViewUtils.showViews(view);
    }

}
