package app.feed2;

import android.graphics.drawable.Drawable;

import app.model2.Post;
import app.model2.PostLink;
import app.utils.ViewUtils;

public final class EmbeddedImageCallback implements u7.g_2<Drawable> {
    public final EmbeddedPostHolder holder;
    public final Post post;
    public final PostLink link;

    public EmbeddedImageCallback(EmbeddedPostHolder holder, Post post, PostLink link) {
        this.holder = holder;
        this.post = post;
        this.link = link;
    }

    /**
     * On failure, the title margins go back to 0, the video icon and description are hidden, and
     * the poster replaces the link photo.
     */
    @Override
    public final boolean a(e7.t_2 e) {
        qm.a_2.a("onLoadFailed");
        ViewUtils.setViewMargins(holder.linkTitle, 0, 0, 0, 0);
        ViewUtils.hideViewsGone(holder.videoIcon, holder.newsDesc);
        ViewUtils.hideViewsGone(holder.linkPhoto);
        ViewUtils.showViews(holder.imgPoster);
        return true;
    }

    @Override
    public final void d(Object value) {
        Drawable res = (Drawable) value;

        qm.a_2.a("onResourceReady");
        ViewUtils.hideViewsGone(holder.imgPoster);
        ViewUtils.showViews(holder.linkPhoto);
        // The play icon shows only for Facebook or YouTube videos with a non-empty image.
        if ((post.fbVideo || post.youtubeVideo) && !link.image.isEmpty()) {
            ViewUtils.showViews(holder.videoIcon);
        } else {
            ViewUtils.hideViewsGone(holder.videoIcon);
        }
        // The title's top margin equals cornerRadius only once the photo is shown. The failure
        // path resets it to 0.
        ViewUtils.setViewMargins(holder.linkTitle, 0, holder.cornerRadius, 0, 0);
    }
}
