/*
 * Handles row clicks in several lists through one listener type whose action code selects the
 * branch. The branches dislike a comment, share a news post, toggle chat message selection, open a
 * notification, open a post author's profile, or open a topic. Each branch casts holder and item
 * to its own types, so the code and the objects must match. Code 2 has no case of its own and,
 * like every other unlisted code, reaches the default topic branch.
 */
package app.comment.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.inbox.conversations.ChatMessageAdapter;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivityListener;

import app.analytics.AppNavigator;
import app.deeplink.AppHelper;
import app.model.Comment;
import app.model.Post2;
import app.model.PostType;
import app.model.Topic;
import app.model.User;
import app.notification.NotificationAdapter;
import app.notificationdata.NotificationItem;
import app.postdetail.PostDetailAdapter;
import app.feed2.InterestListAdapter;
import app.tasks.NewsAdapter;
import app.ui.inbox.ConversationItem;
import app.utils.ViewUtils;

import java.io.Serializable;

public final class BindClickListener implements View.OnClickListener {
    public final int action;
    public final RecyclerView.ViewHolder holder;
    public final Serializable item;

    public BindClickListener(RecyclerView.ViewHolder holder, Serializable item, int action) {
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
                PostType config = commentViewHolder.config;
                // The helper is called before the labels are read, so the numbers shown reflect
                // whatever the helper did to the comment.
                commentViewHolder.helper.dislike(config, comment);
                TextView textView = commentViewHolder.likeText;
                // likeText gets the compact form of repliesCount while likesCountText gets
                // likesCount. Both are redrawn together with updateLikes so the row's counters and
                // like state change in one step.
                textView.setText(ViewUtils.formatCompactNumber(comment.repliesCount));
                commentViewHolder.likesCountText.setText(ViewUtils.formatCount(Integer.valueOf(comment.likesCount)));
                commentViewHolder.updateLikes(comment);
                return;
            case 1:
                NewsAdapter.MainViewHolder newsViewHolder = (NewsAdapter.MainViewHolder) this.holder;
                Post2 post = (Post2) this.item;
                AppHelper.sharePost(newsViewHolder.adapter.activity, post);
                return;
            case 3:
                ChatMessageAdapter.PhotoMessageViewHolder photoMessageViewHolder = (ChatMessageAdapter.PhotoMessageViewHolder) this.holder;
                ConversationItem conversationItem = (ConversationItem) this.item;
                ChatMessageAdapter chatMessageAdapter = photoMessageViewHolder.adapter;
                // Taps toggle selection only while the adapter has a listener and hasSelection is
                // true; otherwise this click does nothing.
                if (chatMessageAdapter.listener != null && chatMessageAdapter.hasSelection) {
                    // The item's unread flag decides the direction: a flagged item is deselected
                    // and an unflagged one selected, both at the holder's current adapter
                    // position.
                    if (conversationItem.unread) {
                        ChatMessageAdapter.deselect(chatMessageAdapter, conversationItem, photoMessageViewHolder.getAdapterPosition());
                    } else {
                        ChatMessageAdapter.select(chatMessageAdapter, conversationItem, photoMessageViewHolder.getAdapterPosition());
                    }
                    // Checked after the toggle, so deselecting the last item turns the adapter's
                    // selectionActive flag off within the same tap.
                    if (ChatMessageAdapter.isSelectionEmpty(photoMessageViewHolder.adapter)) {
                        photoMessageViewHolder.adapter.selectionActive = false;
                    }
                    // The listener is cast to ConversationActivityListener to reach its activity,
                    // which is refreshed after every toggle so its selection UI follows the
                    // adapter.
                    ConversationActivity.updateSelection(((ConversationActivityListener) photoMessageViewHolder.adapter.listener).activity);
                }
                return;
            case 4:
                NotificationAdapter.NotificationViewHolder notificationViewHolder = (NotificationAdapter.NotificationViewHolder) this.holder;
                NotificationItem notification = (NotificationItem) this.item;
                notificationViewHolder.openNotification(notification);
                return;
            case 5:
                PostDetailAdapter.PostViewHolder postDetailViewHolder = (PostDetailAdapter.PostViewHolder) this.holder;
                Post2 post2 = (Post2) this.item;
                User author = post2.author;
                // Only a post of type POST with a non-null author opens a profile; any other type
                // or a missing author leaves the click without effect.
                if (author != null && post2.postType == PostType.POST) {
                    AppNavigator.openProfileTarget(postDetailViewHolder.context, author);
                }
                return;
            // Reached by code 2 and by any other code not matched above.
            default:
                InterestListAdapter.TopicViewHolder topicResultViewHolder = (InterestListAdapter.TopicViewHolder) this.holder;
                Topic topic = (Topic) this.item;
                // Both the topic id and its localState are passed, so the started screen receives
                // the row's current local state along with the id.
                AppNavigator.startTopicForResult(topicResultViewHolder.context, topic.id, topic.localState);
                return;
        }
    }
}
