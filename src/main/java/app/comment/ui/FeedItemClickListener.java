package app.comment.ui;

import android.view.View;

/**
 * Passes a click to a feed row's holder. Kind 5 of the merged ClickDispatcher: a listener of
 * another app version (its app.feed.FeedAdapter.FeedViewHolder and app.model.FeedItem are not in
 * the checkout); the settings list, the only code that built kind 5, builds the settings row's
 * own listener instead, so it stands here, out of the build.
 */
public final class FeedItemClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object data;

    public FeedItemClickListener(Object owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(final View view) {
        ((app.feed.FeedAdapter.FeedViewHolder) owner).onItemClick((app.model.FeedItem) data);
    }
}
