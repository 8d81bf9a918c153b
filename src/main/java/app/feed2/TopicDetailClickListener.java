/*
 * Click listener that opens the comment screen for its comment, passing the holder's fragment
 * manager to Navigator.showComments.
 */
package app.feed2;

import android.view.View;

import app.model2.Comment;
import app.navigation.Navigator;

public final class TopicDetailClickListener implements View.OnClickListener {
    public final CommentViewHolder holder;
    public final Comment topic;

    /**
     * The holder's fragmentManager is read when the click happens, not at construction.
     */
    public TopicDetailClickListener(CommentViewHolder holder, Comment topic) {
        this.holder = holder;
        this.topic = topic;
    }

    @Override
    public final void onClick(View v) {
        CommentViewHolder ct = (CommentViewHolder) this.holder;
        Comment reply = (Comment) this.topic;

        Navigator.showComments(ct.fragmentManager, reply);
    }
}
