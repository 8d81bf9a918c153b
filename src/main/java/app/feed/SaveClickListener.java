/*
 * Click listener that opens the captured post's link through Navigator.openPostLink from the
 * PostViewHolder's context. The post is fixed when the listener is built and is not read from the
 * holder at click time.
 */
package app.feed;

import android.view.View;

import app.model2.Post;
import app.navigation.Navigator;

public final class SaveClickListener implements View.OnClickListener {

    public final PostViewHolder fragment;
    public final Post userData;

    public SaveClickListener(PostViewHolder fragment, Post userData) {
        this.fragment = fragment;
        this.userData = userData;
    }

    @Override
    public final void onClick(View view) {
        PostViewHolder fragment = this.fragment;
        Post userData = this.userData;
        Navigator.openPostLink(fragment.context, userData);
    }
}
