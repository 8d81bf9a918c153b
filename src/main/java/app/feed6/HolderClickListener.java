/*
 * Click handler whose action depends on kind. Kind 0 undoes a not-interested state on a feed row;
 * any other kind opens a user's source from a notification row. The holder and item are cast in
 * onClick, so their types must match the kind.
 */
package app.feed6;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

import app.notification.NotificationAdapter;
import app.model2.Post;
import app.model2.User;
import app.navigation.Navigator;
import w4.FeedEntry;
import app.utils.ViewUtils;

public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Serializable item;

    @Override
    public void onClick(View view) {
        switch(this.kind) {
            case 0:
                FeedAdapter.BlockViewHolder blockViewHolder = (FeedAdapter.BlockViewHolder)this.holder;

                FeedEntry feedDetailEntry = (FeedEntry)this.item;

                Post post = feedDetailEntry.post;
                // The entry's flag is cleared and the overlay view is removed from the item view
                // before the content views are shown again.
                feedDetailEntry.notInterested = false;
                ((ViewGroup)blockViewHolder.itemView).removeView(blockViewHolder.notInterestedView);


                ViewUtils.showViews(blockViewHolder.contentView, blockViewHolder.titleContainer, blockViewHolder.detailsView, blockViewHolder.actionsView);
                // The post's tags are replaced with an empty list, and only then is the row
                // rebound from the entry, so bindItem reads the reset flag and the empty tags.
                post.postTags = new ArrayList();
                blockViewHolder.bindItem(feedDetailEntry);
                break;
            default:
                NotificationAdapter.NotificationViewHolder notificationViewHolder = (NotificationAdapter.NotificationViewHolder)this.holder;

                User user = (User)this.item;

                // The notification adapter's activity serves as the context for navigation.
                Navigator.openSource(notificationViewHolder.notificationAdapter.activity, user);
        }
    }

    public HolderClickListener(RecyclerView.ViewHolder holder, Serializable item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }
}
