package app.feed6;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.User;
import app.navigation.Navigator;

import java.io.Serializable;

/**
 * Opens the source of a block row's author from its name. It was mode 1 of the merged
 * app.feed2.ModeClickListener.
 */
public final class SourceNameClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    public SourceNameClickListener(RecyclerView.ViewHolder holder, Serializable payload) {
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        final FeedAdapter.BlockViewHolder blockViewHolder = (FeedAdapter.BlockViewHolder) holder;
        final User user = (User) payload;
        Navigator.openSource(blockViewHolder.adapter.activity, user);
    }
}
