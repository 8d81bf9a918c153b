/*
 * Routes a click on a list row to one of five actions, chosen by the action code fixed at
 * construction. Holder and item are cast to the types that code expects, so a mismatched pairing
 * fails with ClassCastException only when the row is clicked, not when the listener is built. The
 * comment and notification branches check for a missing author or payload and then do nothing. The
 * other branches delegate to the holder, to AppNavigator, or to a confirmation dialog.
 */
package app.comment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppNavigator;
import app.click.ViewUpdateRunnable;
import app.confirm.DialogHelper;
import app.model.Comment;
import app.model.Post2;
import app.model.User;
import app.notification.NotificationAdapter;
import app.notificationdata.NotificationItem;
import app.notificationdata.NotificationTarget;
import app.tasks.NewsAdapter;

import java.io.Serializable;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; because it is final, one listener instance always
     * performs the same action.
     */
    public final int action;
    public final RecyclerView.ViewHolder holder;
    public final Serializable item;

    public ActionClickListener(RecyclerView.ViewHolder holder, Serializable item, int action) {
        this.action = action;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CommentViewHolder commentViewHolder = (CommentViewHolder) this.holder;
                Comment comment = (Comment) this.item;
                User author = comment.user;
                if (author != null) {
                    AppNavigator.openProfileTarget(commentViewHolder.activity, author);
                }
                return;
            case 1:
                PostViewHolder postViewHolder = (PostViewHolder) this.holder;
                User user = (User) this.item;
                postViewHolder.openUser(user);
                return;
            case 2:
                PostViewHolder postViewHolder2 = (PostViewHolder) this.holder;
                Post2 post = (Post2) this.item;
                postViewHolder2.openPost(post, false);
                return;
            case 3:
                NewsAdapter.MainViewHolder newsViewHolder = (NewsAdapter.MainViewHolder) this.holder;
                Post2 post2 = (Post2) this.item;
                NewsAdapter newsAdapter = newsViewHolder.adapter;
                // The post and holder are wrapped in a ViewUpdateRunnable of kind 2 and handed to
                // DialogHelper.confirm with the adapter's activity and fragment manager, instead
                // of being acted on directly.
                DialogHelper.confirm(newsAdapter.activity, newsAdapter.fragmentManager, new ViewUpdateRunnable(2, newsViewHolder, post2));
                return;
            // Action 4 and every code outside 0 to 3, negatives included, land here and must come
            // with a notification holder and item.
            default:
                NotificationAdapter.NotificationViewHolder notificationViewHolder = (NotificationAdapter.NotificationViewHolder) this.holder;
                NotificationItem notification = (NotificationItem) this.item;
                NotificationTarget payload = notification.target;
                // The target and its comment may each be null, and either one missing turns the
                // click into a no-op.
                if (payload != null) {
                    Comment payloadComment = payload.comment;
                    if (payloadComment != null) {
                        AppNavigator.openCommentDialog(notificationViewHolder.adapter.fragmentManager, payloadComment);
                    }
                }
                return;
        }
    }
}
