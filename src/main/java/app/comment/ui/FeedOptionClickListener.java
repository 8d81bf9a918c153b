/*
 * Nothing runs directly on a tap. It shows a confirmation dialog through the holder's activity and
 * fragment manager and passes it a RunnableDispatcher of kind 0 built from the comment, the holder
 * and the post.
 */
package app.comment.ui;

import android.view.View;

import app.utils.DialogHelper;
import app.model.Comment;
import app.model.Post2;

public final class FeedOptionClickListener implements View.OnClickListener {

    public final PostViewHolder holder;
    public final Post2 item;
    public final Comment comment;


    public FeedOptionClickListener(PostViewHolder postViewHolder, Post2 item, Comment comment) {
        this.holder = postViewHolder;
        this.item = item;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        DialogHelper.showConfirmation(holder.activity, holder.fragmentManager, new RunnableDispatcher(0, comment, holder, item));
    }
}
