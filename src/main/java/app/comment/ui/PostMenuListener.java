package app.comment.ui;

import app.model.Post2;

/**
 * Menu actions for one post row of a feed. Each action that ends the post's place in the feed
 * (report, block, hide) hands the post id to the row's listener, which takes the row out, then
 * the menu is dismissed.
 */
public final class PostMenuListener implements app.feed4.PostMenuFragment.MenuActions {
    public final PostViewHolder holder;
    public final Post2 post;

    public PostMenuListener(PostViewHolder holder, Post2 post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void onPrimary() {
        this.holder.listener.onItemClick(this.post.id);
        this.holder.menuHelper.dismiss();
    }

    @Override
    public final void onSecondary() {
        this.holder.listener.onItemClick(this.post.id);
        this.holder.menuHelper.dismiss();
    }

    @Override
    public final void onCancel() {
        this.holder.menuHelper.dismiss();
    }
}
