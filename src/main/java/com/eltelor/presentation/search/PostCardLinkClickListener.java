package com.eltelor.presentation.search;

import android.view.View;

import app.model2.Post;
import app.navigation.Navigator;
import app.posts.PostCardViewHolder;

import java.io.Serializable;

/**
 * Opens the link of a post card of this search copy. It was mode 1 of the merged
 * app.feed2.UserClickListener, which keeps the built modes.
 */
public final class PostCardLinkClickListener implements View.OnClickListener {
    public final Object target;
    public final Serializable payload;

    public PostCardLinkClickListener(Object target, Serializable payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        PostCardViewHolder holder = (PostCardViewHolder) target;
        Post post = (Post) payload;

        Navigator.openPostLink(holder.context, post);
    }
}
