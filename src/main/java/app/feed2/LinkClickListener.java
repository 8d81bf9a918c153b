/*
 * Click listener that opens the profile of a comment's author through Navigator, using the
 * holder's activity. A comment without a user makes the click do nothing.
 */
package app.feed2;

import android.view.View;

import app.model2.Comment;
import app.model2.User;
import app.navigation.Navigator;

public final class LinkClickListener implements View.OnClickListener {

    public final CommentViewHolder holder;
    public final Comment item;

    public LinkClickListener(CommentViewHolder holder, Comment item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        User user = item.user;
        if (user != null) {
            Navigator.openProfile(holder.activity, user);
        }
    }
}
