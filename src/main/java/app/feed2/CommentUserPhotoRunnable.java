package app.feed2;

import app.model2.User;
import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Loads the commenter's photo of this comment row. It was type 0 of the merged PostRunnable2,
 * which keeps the built type; nothing in the checkout builds the row (CommentViewHolder).
 */
public final class CommentUserPhotoRunnable implements Runnable {
    public final Object target;
    public final Object data;

    public CommentUserPhotoRunnable(CommentViewHolder target, User data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        CommentViewHolder holder = (CommentViewHolder) target;
        User source = (User) data;
        int photoPlaceholder = R.drawable.ic_pic_placeholder;
        // The placeholder shows until the photo loads, with a 150 ms crossfade.
        Glide.with(holder.context).load(source.photo).centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(150))
                .placeholder(photoPlaceholder)
                .into(holder.userPhoto);
    }
}
