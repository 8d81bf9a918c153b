/*
 * Starts a Glide request on the holder's activity with a comment's linkPhoto, the news placeholder
 * and two l7 objects, ending at the holder's firstCommentLinkPhoto view.
 */
package app.feed2;

import android.app.Activity;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model2.Comment;
import app.utils.DisplayUtils;

public final class NewsImageLoadRunnable implements Runnable {
    public final Comment item;
    public final PostViewHolder owner;

    public NewsImageLoadRunnable(PostViewHolder postViewHolder, Comment comment) {
        this.owner = postViewHolder;
        this.item = comment;
    }

    @Override
    public final void run() {
        PostViewHolder owner = this.owner;
        Comment item = this.item;
        // The radius is 8 dp in pixels, passed as the first and last of l7.s_2's four values with
        // zeros between; on a 3.0 density that is 24 px.
        int dpToPx = DisplayUtils.dpToPx(owner.context, 8);
        Activity activity = owner.activity;
        float radiusPx;
        radiusPx = dpToPx;
        ((RequestBuilder) ((RequestBuilder) Glide.c(activity).b(activity).k(item.linkPhoto)
                .x(new l7.i_2(), new l7.s_2(radiusPx, 0.0f, 0.0f, radiusPx)))
                .n(R.drawable.ic_news_placeholder))
                .D(owner.firstCommentLinkPhoto);
    }
}
