/*
 * Glide listener for the link-preview image of an embedded post. It switches between the imgPoster
 * fallback and the loaded linkPhoto, and adjusts the title margin and the video badge to match.
 */
package app.feed2;

import android.graphics.drawable.Drawable;

import app.model2.Post;
import app.model2.PostLink;
import app.utils.ViewUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class EmbeddedImageCallback implements RequestListener<Drawable> {
    public final EmbeddedPostHolder holder;
    public final Post post;
    public final PostLink link;

    public EmbeddedImageCallback(EmbeddedPostHolder holder, Post post, PostLink link) {
        this.holder = holder;
        this.post = post;
        this.link = link;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        qm.a_2.a("onLoadFailed");
        ViewUtils.setViewMargins(holder.linkTitle, 0, 0, 0, 0);
        ViewUtils.hideViewsGone(holder.videoIcon, holder.newsDesc);
        ViewUtils.hideViewsGone(holder.linkPhoto);
        ViewUtils.showViews(holder.imgPoster);
        return true;
    }

    @Override
    public final boolean onResourceReady(Drawable value, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable res = (Drawable) value;

        qm.a_2.a("onResourceReady");
        ViewUtils.hideViewsGone(holder.imgPoster);
        ViewUtils.showViews(holder.linkPhoto);
        // bindPost builds this listener only after checking that link.image is non-null and
        // non-empty, so on that path the badge depends on the two video flags alone.
        if ((post.fbVideo || post.youtubeVideo) && !link.image.isEmpty()) {
            ViewUtils.showViews(holder.videoIcon);
        } else {
            ViewUtils.hideViewsGone(holder.videoIcon);
        }
        ViewUtils.setViewMargins(holder.linkTitle, 0, holder.cornerRadius, 0, 0);
        // false lets Glide put the image into the view.
        return false;
    }
}
