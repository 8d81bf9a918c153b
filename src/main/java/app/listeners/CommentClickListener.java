/*
 * Shares one comment when its view is clicked: the holder and comment are fixed at construction,
 * and each click passes the holder's context and that comment to ShareHelper.share.
 */
package app.listeners;

import com.eltelor.presentation.comment.CommentAdapter;
import android.view.View;

import com.eltelor.presentation.comment.CommentAdapter.CommentViewHolder;

import app.model2.Comment;
import app.share.ShareHelper;

public final class CommentClickListener implements View.OnClickListener {

    public final CommentViewHolder holder;
    public final Comment comment;

    public CommentClickListener(CommentViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.share(holder.context, comment);
    }
}
