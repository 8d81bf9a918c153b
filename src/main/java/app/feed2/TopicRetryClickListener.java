/*
 * Click listener that calls openReply on the holder with its comment, the same call
 * ItemSelectClickListener and TopicRemoveClickListener make.
 */
package app.feed2;

import android.view.View;

import app.model2.Comment;

public final class TopicRetryClickListener implements View.OnClickListener {
    public final CommentViewHolder holder;
    public final Comment topic;

    public TopicRetryClickListener(CommentViewHolder holder, Comment topic) {
        this.holder = holder;
        this.topic = topic;
    }

    @Override
    public final void onClick(View v) {
        holder.openReply(topic);
    }
}
