package app.feed6;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.Post;
import logging.Logger2;

import java.io.Serializable;

/**
 * A tap on a block row's post: hands it to the adapter's presenter. It was mode 1 of the merged
 * app.feed2.ItemClickListener2.
 */
public final class PostClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    public PostClickListener(RecyclerView.ViewHolder holder, Serializable payload) {
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        final FeedAdapter.BlockViewHolder blockViewHolder = (FeedAdapter.BlockViewHolder) holder;
        final Post post = (Post) payload;
        Logger2.log("postClick");
        // With no presenter, the tap is logged and otherwise ignored.
        if (blockViewHolder.adapter.presenter != null) {
            blockViewHolder.adapter.presenter.onPostAction(post, blockViewHolder.getBindingAdapterPosition(), false);
        }
    }
}
