/*
 * When the view it is set on is clicked, opens the reel's author through Navigator.openSource with
 * the adapter's activity.
 */
package app.ui.reels;

import android.view.View;

import com.eltelor.presentation.reels.ReelsAdapter;

import app.model2.Post;
import app.navigation.Navigator;

public final class ReelUserClickListener
    implements
        View.OnClickListener
{
    /**
     * Creates with the state variables for {@link #onClick(View)} to run.
     */
    public ReelUserClickListener(ReelsAdapter.ReelViewHolder receiver, Post p) {
        this.holder = receiver;
        this.item = p;
    }

    @Override
    public final void onClick(View view) {

        var holder = this.holder;
        final var item = this.item;

        // The user is read from the post at click time, so it reflects the post's current user
        // field.
        var user = item.user;

        Navigator.openSource(holder.adapter.activity, user);
    }

    public final ReelsAdapter.ReelViewHolder holder;
    public final Post item;
}
