package app.feed;

import android.graphics.drawable.Drawable;

import app.utils.ViewUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Shows linkPhoto only after its image arrives.
 */
public final class LinkPhotoListener implements RequestListener<Drawable> {
    public final PostViewHolder holder;

    public LinkPhotoListener(PostViewHolder holder) {
        this.holder = holder;
    }

    @Override // u7.g_2
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
        ViewUtils.showViews(this.holder.linkPhoto);
    }

    @Override // u7.g_2
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failed load hides the photo, and true is returned for every failure.
        ViewUtils.hideViewsGone(this.holder.linkPhoto);
        return true;
    }
}
