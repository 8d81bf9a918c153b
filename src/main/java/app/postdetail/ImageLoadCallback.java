/*
 * Glide listener tied to a post view holder: it shows the holder's link photo when an image
 * arrives and hides it when loading fails.
 */
package app.postdetail;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.utils.ViewUtils;

public final class ImageLoadCallback implements RequestListener<Drawable> {
    public final PostDetailAdapter.PostViewHolder owner;

    public ImageLoadCallback(PostDetailAdapter.PostViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ViewUtils.show(owner.linkPhoto);
        // Returning false lets Glide go on and place the image in its target itself.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ViewUtils.hide(owner.linkPhoto);
        // False here too, so Glide still applies the request's own error handling.
        return false;
    }
}
