package app.listeners;

import android.view.View;

import app.feed2.CommentViewHolder;
import app.model2.Comment;
import app.model2.User;
import app.navigation.Navigator;

/**
 * Taps on a comment author's user name. Kind 1: opens the author's profile, as the photo does; a
 * comment with no user ignores the tap.
 */
public final class CommentProfileClickListener implements View.OnClickListener {
    public final CommentViewHolder holder;
    public final Comment comment;
    public final int kind;

    public CommentProfileClickListener(CommentViewHolder holder, Comment comment, int kind) {
        this.holder = holder;
        this.comment = comment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        User user = comment.user;
        if (kind == 1 && user != null) {
            Navigator.openProfile(holder.activity, user);
        }
    }
}
