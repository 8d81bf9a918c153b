/*
 * Opens the post menu for a feed row when its menu button is tapped.
 */
package app.feed6;

import android.view.View;

import com.eltelor.presentation.post.PostMenuFragment;

import app.model2.Post;
import w4.FeedEntry;

public final class DetailClickListener implements View.OnClickListener {
    public final FeedAdapter.BlockViewHolder holder;
    public final Post post;
    public final FeedEntry entry;

    @Override
    public void onClick(View view) {
        FeedAdapter.BlockViewHolder blockViewHolder = this.holder;
        final Post post = this.post;
        final FeedEntry feedDetail = this.entry;
        // The menu button is disabled while the fragment is built and shown, then enabled again
        // before onClick returns. It therefore stays usable afterwards, even when no presenter is
        // set and no menu opens.
        blockViewHolder.menuButton.setEnabled(false);
        if (blockViewHolder.feedAdapter.presenter != null) {
            PostMenuFragment fragment = PostMenuFragment.newInstance(post, 0L, false);

            // The listener receives the holder, post, fragment and entry, so menu choices can act
            // on this row.
            fragment.listener = new FeedAdapter.BlockViewHolder.PostMenuListener(blockViewHolder, post, fragment, feedDetail);

            fragment.showMenu(blockViewHolder.feedAdapter.fragmentManager);
        }

        blockViewHolder.menuButton.setEnabled(true);
    }

    public DetailClickListener(FeedAdapter.BlockViewHolder holder, Post post, FeedEntry entry) {
        this.holder = holder;
        this.post = post;
        this.entry = entry;
    }
}
