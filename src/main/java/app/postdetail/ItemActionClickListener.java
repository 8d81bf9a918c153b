/*
 * Click listener for a post item: mode 0 opens the video player for the item in the adapter's
 * activity, and any other mode opens the post through the holder's openPost.
 */
package app.postdetail;

import android.view.View;

import app.analytics.AppNavigator;

import app.model.Post2;

public final class ItemActionClickListener implements View.OnClickListener {
    public final PostDetailAdapter.PostViewHolder holder;
    public final Post2 item;
    public final int mode;

    public ItemActionClickListener(PostDetailAdapter.PostViewHolder holder, Post2 item, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            AppNavigator.startVideoPlayer(holder.adapter.activity, item);
        } else {
            holder.openPost(item);
        }
    }
}
