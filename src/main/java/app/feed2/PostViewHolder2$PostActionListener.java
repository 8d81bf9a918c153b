/*
 * Each menu callback acts on the holder and then dismisses the menu. Closing shows the holder's
 * not-interested view for the post. Deleting, reporting and a block change pass the post id to the
 * holder's callback. A follow change notifies the holder's select listener. onSubmitted does
 * nothing and leaves the menu open.
 */
package app.feed2;

import com.eltelor.presentation.post.PostMenuFragment;
import app.model2.Post;

/**
 * Handles the menu actions chosen for a single post.
 */
public final class PostViewHolder2$PostActionListener implements PostMenuFragment.PostMenuListener {

    public final PostViewHolder2 holder;
    public final Post post;
    public final PostMenuFragment menu;

    public PostViewHolder2$PostActionListener(PostViewHolder2 holder, Post post, PostMenuFragment menu) {
        this.holder = holder;
        this.post = post;
        this.menu = menu;
    }

    @Override
    public void onClosed() {
        holder.showNotInterested(post);
        menu.dismissMenu();
    }

    @Override
    public void onSubmitted() {

    }

    @Override
    public void onDeleted() {
        holder.callback.onPostId(post.id);
        menu.dismissMenu();
    }

    @Override
    public void onReported() {
        holder.callback.onPostId(post.id);
        menu.dismissMenu();
    }

    @Override
    public void onFollowChanged() {
        // listener is a mutable field that may be unset, so it is checked for null; callback is
        // final and used without a check.
        if (holder.listener != null) {
            holder.listener.onPostSelected(post);
        }
        menu.dismissMenu();
    }

    @Override
    public void onBlockChanged() {
        holder.callback.onPostId(post.id);
        menu.dismissMenu();
    }
}
