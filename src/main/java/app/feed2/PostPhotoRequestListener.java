package app.feed2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.utils.ViewUtils;

/**
 * Follows the load of a post row's photo: the photo view shows once the image is ready and is
 * hidden when it can't be loaded, so a broken photo leaves no empty frame in the row.
 */
public final class PostPhotoRequestListener implements RequestListener<Drawable> {
    public final PostViewHolder owner;

    public PostPhotoRequestListener(PostViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ViewUtils.hideViewsGone(owner.postPhoto);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ViewUtils.showViews(owner.postPhoto);
        // false lets Glide put the image into the view.
        return false;
    }
}
