package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.model2.Post;
import app.reactions2.ReactionsDialogFragment;

/**
 * Opens the reactions dialog of the post row's post. It was the default type of the merged app.adapters.PollClickListener; no code in the checkout
 * builds it (this holder's bind code is not in it), and it stays out of the build with the holder.
 */
public final class ReactionsClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    public ReactionsClickListener(RecyclerView.ViewHolder holder, Serializable payload) {
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        PostViewHolder holder3 = (PostViewHolder) this.holder;
        Post feed = (Post) payload;
        int mode = PostViewHolder.DEFAULT_MODE;
        // The reactions dialog opens only when the post has at least one like.
        if (feed.likes > 0) {
            ReactionsDialogFragment frg2 = ReactionsDialogFragment.newInstance(feed, 1);

            frg2.showDialog(holder3.fragmentManager);
        }
    }
}
