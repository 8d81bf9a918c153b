/*
 * Dispatches a view click to one of six actions chosen by an int code, each of which casts the
 * stored target to the type that action needs. Codes 0 to 4 have their own branches, and any other
 * code falls to the topic-detail login path.
 */
package app.explore.adapter;

import android.app.Activity;
import android.view.View;

import callbacks.ExploreMoreHandler;
import app.feed3.FeedType;
import app.dispatch.ActionRunnable;
import app.feed4.FeedAdapter;
import lists.RemovableItemAdapter;
import app.analytics.AppNavigator;

import com.eltelor.presentation.profile.user.ProfileEditActivity;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.topic.TopicAdapter;

import app.utils.DialogHelper;

/** Click listener whose behaviour is chosen by {@link #action}. */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Must match the runtime type of target, because each branch casts target without checking it.
     */
    public final int action;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((ExploreAdapter.UsersToFollowListViewHolder) this.target).adapter.callback.onTypeSelected(FeedType.SOURCES_TO_FOLLOW);
                return;
            case 1:
                // The holder's context is cast to Activity, so the holder must have been built
                // with an Activity context.
                AppNavigator.startActivityWithTransition((Activity) ((FeedAdapter.TopicsHolder) this.target).context, SettingTopicsActivity.class);
                return;
            case 2:
                ProfileEditActivity profileEditActivity = (ProfileEditActivity) this.target;
                // A save task runs only once a profile is loaded; with a null profile the click
                // does nothing.
                if (profileEditActivity.profile != null) {
                    profileEditActivity.new SaveProfileTask().execute(new Void[0]);
                    return;
                }
                return;
            case 3:
                ((ExploreMoreHandler) ((SearchResultsAdapter.TopicsViewHolder) this.target).adapter.eventHandler).openExploreMore(FeedType.CLOUD_TOPICS);
                return;
            case 4:
                RemovableItemAdapter.ItemHolder itemHolder = (RemovableItemAdapter.ItemHolder) this.target;
                int viewType = RemovableItemAdapter.ItemHolder.VIEW_TYPE;
                int adapterPosition = itemHolder.getAdapterPosition();
                // A negative position means the holder is no longer bound to an item. Removing at
                // that index would throw, so the click is ignored.
                if (adapterPosition < 0) {
                    return;
                }
                // The item is removed from the list before notifyItemRemoved so the adapter's
                // count already matches when the RecyclerView reacts.
                itemHolder.adapter.items.remove(adapterPosition);
                itemHolder.adapter.notifyItemRemoved(adapterPosition);
                return;
            default:
                TopicAdapter.TopicDetailHolder topicDetailHolder = (TopicAdapter.TopicDetailHolder) this.target;
                TopicAdapter topicAdapter = topicDetailHolder.adapter;
                // The holder is wrapped as action 3 of ActionRunnable and handed to the login
                // check, with the adapter's activity and fragment manager.
                DialogHelper.ensureLoggedIn(topicAdapter.activity, topicAdapter.fragmentManager, new ActionRunnable(3, topicDetailHolder));
                return;
        }
    }

    public ClickActionListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }
}
