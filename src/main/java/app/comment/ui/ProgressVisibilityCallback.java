/*
 * Listens to a Glide load of a post's link image. On success it shows the link photo, and it shows
 * the video icon only for a saved or reported post whose link image is not empty. On failure it
 * hides both views.
 */
package app.comment.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ProgressVisibilityCallback implements RequestListener<Drawable> {
    public final app.comment.ui.PostViewHolder presenter;
    public final app.model.Post2 item;
    public final app.model.PostLink extra;

    public ProgressVisibilityCallback(app.model.Post2 item, app.model.PostLink extra, app.comment.ui.PostViewHolder presenter) {
        this.presenter = presenter;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        app.utils.ViewUtils.show(presenter.linkPhoto);
        // A post that is neither saved nor reported keeps the icon hidden whatever its image, and
        // a null extra.image would make isEmpty throw.
        if (item.isSaved || item.isReported) {
            if (extra.image.isEmpty()) {
                app.utils.ViewUtils.hide(presenter.videoIcon);
            } else {
                app.utils.ViewUtils.show(presenter.videoIcon);
            }
        } else {
            app.utils.ViewUtils.hide(presenter.videoIcon);
        }
        // Returning false leaves Glide to put the drawable into the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        app.utils.ViewUtils.hide(presenter.linkPhoto, presenter.videoIcon);
        // Returning false lets Glide still show its error or placeholder drawable.
        return false;
    }
}
