package app.image;

import com.bumptech.glide.Glide;
import com.eltelor.R;

import app.comment.ui.PostViewHolder;
import app.model.User;

/**
 * Runnable that loads an image of a feed post row. 1: the author's photo in the row's header.
 */
public final class OnPostDetailClickListener implements Runnable {
    public final PostViewHolder holder;
    public final User user;
    public final int kind;

    public OnPostDetailClickListener(PostViewHolder holder, User user, int kind) {
        this.holder = holder;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Glide.with(holder.context).load(user.photo).centerCrop().placeholder(R.drawable.ic_pic_placeholder).into(holder.userPhoto);
        }
    }
}
