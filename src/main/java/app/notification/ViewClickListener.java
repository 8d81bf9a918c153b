/*
 * On click, goes through SignOutHelper.runIfSignedIn with the reel owner's activity and fragment
 * manager, handing it an ImageLoadRunnable built from the holder, the post and the argument 2.
 */
package app.notification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.listeners.ImageLoadRunnable;
import app.model2.Post;
import app.navigation.SignOutHelper;
import app.notificationdata.Notification2;

import com.eltelor.presentation.reels.ReelsAdapter;

/**
 * Click listener shared by notification and reel view holders; {@code kind} selects which.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    public ViewClickListener(RecyclerView.ViewHolder viewHolder, Serializable obj, int i) {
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
                // The post is the one bound when the listener was created, so a holder rebound to
                // a different post needs a new listener.
                SignOutHelper.runIfSignedIn(reelViewHolder.owner.activity,
                        reelViewHolder.owner.fragmentManager,
                        new ImageLoadRunnable(reelViewHolder, post, 2));
                return;
        }
    }
}
