/*
 * Shares a post when the bound view is clicked, passing the holder's activity to
 * ShareHelper.sharePost.
 */
package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.Post;
import app.share.ShareHelper;

import java.io.Serializable;

/**
 * Kind 0 needs a PostViewHolder2 and a Post (kind 1 of the blocked list that stays out is
 * app.blockeduser.BlockUserClickListener).
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Serializable payload;
    public final RecyclerView.ViewHolder target;

    /**
     * The holder and payload are kept as given and cast only when a click arrives, so a wrong type
     * surfaces on click, not at construction.
     */
    public ItemActionClickListener(RecyclerView.ViewHolder viewHolder, Serializable serializable, int kind) {
        this.kind = kind;
        this.target = viewHolder;
        this.payload = serializable;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 acts; any other kind returns without casting the target or payload.
        switch (this.kind) {
            case 0:
                PostViewHolder2 postViewHolder2 = (PostViewHolder2) this.target;
                Post post = (Post) this.payload;
                ShareHelper.sharePost(postViewHolder2.activity, post);
                return;
        }
    }
}
