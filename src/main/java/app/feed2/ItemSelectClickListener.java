/*
 * Click listener that opens the reply flow for its comment by calling openReply on the comment
 * row's holder.
 */
package app.feed2;

import android.view.View;

import app.model2.Comment;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final CommentViewHolder holder;
    public final Comment topic;

    public ItemSelectClickListener(CommentViewHolder holder, Comment topic) {
        this.holder = holder;
        this.topic = topic;
    }

    @Override
    public final void onClick(View v) {
        holder.openReply(topic);
    }
}
