/*
 * Asks for confirmation before acting on a post's comment: a tap shows DialogHelper's confirmation
 * with the holder's activity and fragment manager, and hands over a new BindPostTask built from
 * the holder, the post and the comment.
 */
package app.comment.ui;

import android.view.View;

import app.utils.DialogHelper;
import app.model.Comment;
import app.model.Post2;

public final class FeedClickListener implements View.OnClickListener {

    public final PostViewHolder holder;
    public final Post2 item;
    public final Comment comment;


    public FeedClickListener(PostViewHolder postViewHolder, Post2 item, Comment comment) {
        this.holder = postViewHolder;
        this.item = item;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        DialogHelper.showConfirmation(holder.activity, holder.fragmentManager, new BindPostTask(holder, item, comment));
    }


}
