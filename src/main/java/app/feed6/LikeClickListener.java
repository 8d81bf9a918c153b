package app.feed6;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.Post;
import app.navigation.SignOutHelper;

import java.io.Serializable;

/**
 * The like button of a block row: updates the post's like counts once the user is signed in. It
 * was mode 1 of the merged app.feed2.AnswerClickListener.
 */
public final class LikeClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    public LikeClickListener(RecyclerView.ViewHolder holder, Serializable payload) {
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        final FeedAdapter.BlockViewHolder blockViewHolder = (FeedAdapter.BlockViewHolder) holder;
        final Post post = (Post) payload;
        // The deferred post task runs only if the user is signed in.
        SignOutHelper.runIfSignedIn(
                blockViewHolder.adapter.activity,
                blockViewHolder.adapter.fragmentManager,
                new LikeCountsRunnable(blockViewHolder, post));
    }
}
