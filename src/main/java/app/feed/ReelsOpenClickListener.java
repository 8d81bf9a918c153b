package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.model2.Post;
import app.navigation.Navigator;

/**
 * Opens the reels from the post row's video. It was the default mode of the merged app.feed2.HolderClickListener; no code in the checkout
 * builds it (this holder's bind code is not in it), and it stays out of the build with the holder.
 */
public final class ReelsOpenClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    public ReelsOpenClickListener(RecyclerView.ViewHolder holder, Serializable payload) {
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        final app.feed.PostViewHolder postViewHolder = (app.feed.PostViewHolder) holder;
        final Post postClick = (Post) payload;
        Navigator.openReels(postViewHolder.activity, postClick);
    }
}
