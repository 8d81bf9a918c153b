/*
 * Opens the post detail screen for a delivered Post from a PostViewHolder's context. It fills a
 * PostBundle with position 0, no comment scroll or comment form, no reply, a null start type, load
 * type 0, an empty mention list and isVideo false. It builds the intent with
 * Navigator.createPostIntent, starts it, then applies the slide-in transition.
 */
package app.feed;

import android.content.Intent;

import java.util.ArrayList;

import app.model.post.PostBundle;
import app.model2.Post;
import app.model2.User;
import app.navigation.Navigator;

public final class ProfileOpenCallback implements p0.a_2 {

    public final PostViewHolder fragment;

    public ProfileOpenCallback(PostViewHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        PostViewHolder fragment = this.fragment;
        Post post = (Post) value;

        ArrayList<User> users = new ArrayList<>();
        PostBundle bundle = new PostBundle();
        bundle.post = post;
        bundle.postCurrentPosition = 0;
        bundle.isScrollToComment = false;
        bundle.isOpenFormComment = false;
        bundle.commentReply = null;
        bundle.navigationStartType = null;
        bundle.navigationLoadType = 0;
        bundle.userToMention = users;
        bundle.isVideo = false;
        Intent intent = Navigator.createPostIntent(fragment.context, bundle);

        fragment.context.startActivity(intent);
        Navigator.applySlideInTransition(fragment.context);
    }
}
