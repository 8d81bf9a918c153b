/*
 * On click, opens a ReactionsDialogFragment for a reel's post, built with the argument 2, on the
 * owner's fragment manager, but only when the post has at least one dislike.
 */
package app.notification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.model2.Post;
import app.notificationdata.Notification2;
import app.reactions2.ReactionsDialogFragment;

import com.eltelor.presentation.reels.ReelsAdapter;

/**
 * Click listener shared by notification and reel view holders; {@code kind} selects which.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    public OptionClickListener(RecyclerView.ViewHolder viewHolder, Serializable obj, int i) {
        kind = i;
        holder = viewHolder;
        payload = obj;
    }

    @Override
    public final void onClick(View view) {
        // Every kind needs
        // ReelsAdapter.ReelViewHolder with Post, or the casts throw.
        switch (kind) {
            default:
                ReelsAdapter.ReelViewHolder reelViewHolder
                        = (ReelsAdapter.ReelViewHolder) holder;
                Post post = (Post) payload;
                // A count of zero or below leaves the click with no effect: dislikes of 3 shows
                // the dialog, 0 does not.
                if (post.dislikes > 0) {
                    ReactionsDialogFragment.newInstance(post, 2)
                            .showDialog(reelViewHolder.owner.fragmentManager);
                    return;
                }
                return;
        }
    }
}
