package app.feed2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.model2.Comment;

/**
 * Loads the link preview image of the first comment into its link photo, cropped with the
 * holder's small corner radius.
 */
public final class CommentLinkPhotoRunnable implements Runnable {
    public final PostViewHolder holder;
    public final Comment comment;

    public CommentLinkPhotoRunnable(PostViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void run() {
        Glide.with(holder.context)
                .load(comment.linkPhoto)
                .transform(new CenterCrop(), new RoundedCorners(holder.smallSpacing))
                .into(holder.firstCommentLinkPhoto);
    }
}
