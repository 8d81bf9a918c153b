/*
 * Loads a comment's attached photo into the holder's comment photo view with Glide,
 * center-cropped, with 8 dp rounded corners and a 100 ms cross-fade. The holder and comment are
 * fixed at construction, so the load can be posted to run later.
 */
package app.feed2;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.model2.Comment;
import app.utils.DisplayUtils;

public final class PhotoRunnable implements Runnable {
    public final CommentViewHolder holder;
    public final Comment post;

    public PhotoRunnable(CommentViewHolder holder, Comment post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public void run() {
        int duration = 100;

        CommentViewHolder holder = this.holder;
        Comment post = this.post;
        // 8 dp is converted to pixels for the current density, so the corner radius scales with
        // the screen.
        int dpx = DisplayUtils.dpToPx(holder.context, 8);
        int placeholder = R.drawable.bg_post_photo_placeholder;

        // CenterCrop comes before RoundedCorners, so the corners are rounded on the already
        // cropped image rather than being cut off by a later crop.
        Glide.with(holder.context).load(post.photoComment)
                .transform(new CenterCrop(), new RoundedCorners(dpx))
                .transition(DrawableTransitionOptions.withCrossFade(duration))
                .h(placeholder)
                .into(holder.commentPhoto);
    }

}
