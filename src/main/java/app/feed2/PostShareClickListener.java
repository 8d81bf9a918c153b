/*
 * On click, opens the comment's attached photo through Navigator, passing the holder's activity,
 * its comment photo view and the comment's photo reference.
 */
package app.feed2;

import android.view.View;

import app.model2.Comment;
import app.navigation.Navigator;

public final class PostShareClickListener implements View.OnClickListener {
    public final CommentViewHolder holder;
    public final Comment post;

    public PostShareClickListener(CommentViewHolder holder, Comment post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        CommentViewHolder holder = this.holder;
        Comment post = this.post;
        Navigator.openPhoto(holder.activity, holder.commentPhoto, post.photoComment);
    }

}
