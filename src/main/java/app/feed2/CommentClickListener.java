/*
 * On tap, builds an ActionRunnable from the held PostViewHolder, Post and Comment with mode 0.
 * That runnable is handed to SignOutHelper.runIfSignedIn together with the holder's activity and
 * fragment manager, so the action is gated by that sign-in check instead of running directly.
 */
package app.feed2;

import android.view.View;

import app.model2.Comment;
import app.model2.Post;
import app.navigation.SignOutHelper;

public final class CommentClickListener implements View.OnClickListener {
    public final PostViewHolder presenter;
    public final Post comment;
    public final Comment header;

    public CommentClickListener(PostViewHolder presenter, Post comment, Comment header) {
        this.presenter = presenter;
        this.comment = comment;
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        PostViewHolder presenter = this.presenter;
        Post post = this.comment;
        Comment commentHeader = this.header;
        SignOutHelper.runIfSignedIn(presenter.activity, presenter.fragmentManager, new ActionRunnable(presenter, post, commentHeader, 0));
    }
}
