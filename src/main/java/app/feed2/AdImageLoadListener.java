/*
 * Glide listener for a post's link preview image that rearranges the row's layout depending on the
 * load result. On failure, fbVideo posts get a logo in the link photo; other posts hide the link
 * photo, video icon and description and show the poster image. On success the poster image is
 * hidden, the video icon shows only for video posts whose placement image is non-empty, and the
 * title gets top spacing. The holder, post and placement are fixed at construction, so one
 * listener serves one load.
 */
package app.feed2;

import android.graphics.drawable.Drawable;

import app.model2.Post;
import app.model2.PostLink;
import app.utils.ViewUtils;
import compat.DrawableLoader;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import logging.Logger2;

public final class AdImageLoadListener implements RequestListener<Drawable> {

    public final PostViewHolder owner;

    public final Post post;
    public final PostLink placement;

    public AdImageLoadListener(PostViewHolder owner, Post post, PostLink placement) {
        this.owner = owner;
        this.post = post;
        this.placement = placement;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (post.fbVideo)
            owner.linkPhoto.setImageDrawable(DrawableLoader.getDrawable(owner.context, com.eltelor.R.drawable.img_fb_logo));
        else {
            // Zero margins let the title sit flush once the link photo is gone.
            ViewUtils.setViewMargins(owner.linkTitleText, 0, 0, 0, 0);
            ViewUtils.hideViewsGone(owner.videoIcon, owner.newsDescText);
            ViewUtils.hideViewsGone(owner.linkPhoto);
            ViewUtils.showViews(owner.posterImage);
        }
        // Returning true tells Glide this listener has handled the failure.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Logger2.log("onResourceReady");
        ViewUtils.hideViewsGone(owner.posterImage);
        if ((post.fbVideo || post.youtubeVideo) && !placement.image.isEmpty()) {
            ViewUtils.showViews(owner.videoIcon);
        } else {
            ViewUtils.hideViewsGone(owner.videoIcon);
        }
        // smallSpacing restores the gap between the loaded image and the title that the failure
        // path removes.
        ViewUtils.setViewMargins(owner.linkTitleText, 0, owner.smallSpacing, 0, 0);
        // false lets Glide put the image into the view.
        return false;
    }
}
