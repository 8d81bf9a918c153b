package app.feed2;

import android.app.Activity;

import com.eltelor.R;
import com.bumptech.glide.Glide;

import app.model2.Comment;
import app.utils.DisplayUtils;
import transforms.CenterCropTransform;
import transforms.CornerRoundTransform;

/**
 * Loads the link preview image of this comment row. It was action 0 of the merged
 * DeferredTaskRunnable, which keeps the built actions; nothing in the checkout builds the row
 * (CommentViewHolder).
 */
public final class CommentRowLinkPhotoRunnable implements Runnable {

    public final Object target;
    public final Object extra;

    public CommentRowLinkPhotoRunnable(CommentViewHolder target, Comment extra) {
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        CommentViewHolder commentViewHolder = (CommentViewHolder) target;
        Comment comment = (Comment) extra;
        // 8dp converted to pixels, for example 16px at density 2.0. It sets two of the
        // four corner radii, and the other two corners stay square.
        int size = DisplayUtils.dpToPx(commentViewHolder.context, 8);
        Activity activity = commentViewHolder.activity;
        float radius = size;
        Glide.with(activity).load(comment.linkPhoto)
                .transform(new CenterCropTransform(), new CornerRoundTransform(radius, 0.0F, 0.0F, radius))
                .error(R.drawable.bg_post_link_placeholder_left).into(commentViewHolder.linkPhoto);
    }
}
