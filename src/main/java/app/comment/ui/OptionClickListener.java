/*
 * Handles like taps on comments, topic follow toggles, confirmation-wrapped post actions and
 * profile opens, with the action code choosing the branch. The topic branch changes several things
 * together: follow state in the model, the row's styling and the adapter's selected collection. It
 * then records the change through AppHelper, starts a background follow task and, for a newly
 * followed topic that is not hidden, a task that loads related topics, before telling the adapter
 * listener to update. Holder and item are cast per branch, so each code must be paired with the
 * right types. Code 3 has no case and, like any unlisted code, opens a user profile from the
 * default branch.
 */
package app.comment.ui;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.analytics.AppNavigator;
import app.deeplink.AppHelper;
import app.confirm.DialogHelper;
import app.enums.EnumOrdinals;
import app.feed4.TopicSuggestionAdapter;
import app.model.Comment;
import app.model.FollowData;
import app.model.Post2;
import app.model.PostType;
import app.model.Topic;
import app.model.User;
import app.notification.NotificationAdapter;
import app.postdetail.PostDetailAdapter;
import app.postdetail.TaskRunnable;
import app.feed2.UserListAdapter;
import app.tasks.MultiTaskRunnable;
import app.tasks.NewsAdapter;
import app.util2.ThemeUtils;
import app.utils.ViewUtils;

public final class OptionClickListener implements View.OnClickListener {
    public final int action;
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public OptionClickListener(RecyclerView.ViewHolder holder, Object item, int action) {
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
                // The helper is called first, so the labels below read the comment after the
                // helper has acted on it.
                commentViewHolder.helper.like(config, comment);
                TextView textView = commentViewHolder.likeText;
                textView.setText(ViewUtils.formatCompactNumber(comment.repliesCount));
                commentViewHolder.likesCountText.setText(ViewUtils.formatCount(Integer.valueOf(comment.likesCount)));
                commentViewHolder.updateLikes(comment);
                return;
            case 1:
                TopicSuggestionAdapter.TopicViewHolder topicViewHolder = (TopicSuggestionAdapter.TopicViewHolder) this.holder;
                FollowData followData = (FollowData) this.item;
                Topic topic = followData.trackingTopicRoom;
                // Membership in the adapter's selected collection, not the topic's own flag,
                // decides whether this tap follows or unfollows.
                if (!topicViewHolder.adapter.selected.contains(topic)) {
                    // Following sets both flags true, paints the red background, red title and
                    // check icon, and then adds the topic to the collection.
                    followData.isFollowed = true;
                    topic.selected = true;
                    View rootView = topicViewHolder.rootView;
                    Resources resources = topicViewHolder.context.getResources();
                    rootView.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_topic_red, null));
                    topicViewHolder.title.setTextColor(topicViewHolder.context.getResources().getColor(R.color.red));
                    topicViewHolder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_20, 0, 0, 0);
                    topicViewHolder.adapter.selected.add(topic);
                } else {
                    // Unfollowing reverses each of those steps, restoring the default background,
                    // the theme's colorOnSurface title color and no icon.
                    followData.isFollowed = false;
                    topic.selected = false;
                    View rootView = topicViewHolder.rootView;
                    Resources resources = topicViewHolder.context.getResources();
                    rootView.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_topic, null));
                    topicViewHolder.title.setTextColor(ThemeUtils.getThemeColor(topicViewHolder.context, R.attr.colorOnSurface));
                    topicViewHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    topicViewHolder.adapter.selected.remove(topic);
                }
                Topic followedTopic = followData.trackingTopicRoom;
                // selected is read after the toggle, so AppHelper records the new state.
                AppHelper.setTopicFollowed(followedTopic, followedTopic.selected);
                // THREAD_POOL_EXECUTOR lets this task run in parallel with other tasks instead of
                // queuing on AsyncTask's serial default.
                topicViewHolder.adapter.new TopicActionTask(followData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                // Related topics are loaded only after a tap that follows a topic that is not
                // hidden.
                if (topic.selected && !followData.isHidden) {
                    // An ordinal of 0 starts LoadSuggestedTopicsTask, 1 starts
                    // LoadFollowedTopicsTask, and any other value loads nothing. Both tasks
                    // receive the row's current adapter position.
                    int kind = EnumOrdinals.ordinal(topic.localState);
                    if (kind != 0) {
                        if (kind == 1) {
                            topicViewHolder.adapter.new LoadFollowedTopicsTask(followData, topicViewHolder.getAdapterPosition())
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                    } else {
                        topicViewHolder.adapter.new LoadSuggestedTopicsTask(followData, topicViewHolder.getAdapterPosition())
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                }
                // Runs on every toggle, follow or unfollow, after the tasks have been started.
                topicViewHolder.adapter.listener.onUpdate();
                return;
            case 2:
                NewsAdapter.MainViewHolder newsViewHolder = (NewsAdapter.MainViewHolder) this.holder;
                Post2 post = (Post2) this.item;
                NewsAdapter newsAdapter = newsViewHolder.adapter;
                // The post and holder are wrapped in a MultiTaskRunnable of kind 1 and handed to
                // DialogHelper.confirm with the adapter's activity and fragment manager.
                DialogHelper.confirm(newsAdapter.activity, newsAdapter.fragmentManager, new MultiTaskRunnable(1, newsViewHolder, post));
                return;
            case 4:
                NotificationAdapter.NotificationViewHolder notificationViewHolder = (NotificationAdapter.NotificationViewHolder) this.holder;
                User user = (User) this.item;
                AppNavigator.openProfileTarget(notificationViewHolder.adapter.activity, user);
                return;
            case 5:
                PostDetailAdapter.PostViewHolder postDetailViewHolder = (PostDetailAdapter.PostViewHolder) this.holder;
                Post2 post2 = (Post2) this.item;
                PostDetailAdapter postDetailAdapter = postDetailViewHolder.adapter;
                // The post and holder are wrapped in a TaskRunnable of kind 1 and handed to
                // DialogHelper.confirm with the post detail adapter's activity and fragment
                // manager.
                DialogHelper.confirm(postDetailAdapter.activity, postDetailAdapter.fragmentManager, new TaskRunnable(1, postDetailViewHolder, post2));
                return;
            // Code 3, any code above 5 and negative codes reach this branch.
            default:
                UserListAdapter.UserViewHolder userResultViewHolder = (UserListAdapter.UserViewHolder) this.holder;
                User user2 = (User) this.item;
                AppNavigator.openProfileTarget(userResultViewHolder.context, user2);
                return;
        }
    }
}
