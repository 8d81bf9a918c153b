package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

/**
 * Pull to refresh of a screen (kind 1: a conversation, which loads again from its newest page).
 * The spinner stops at once, as on the app's other lists.
 */
public final class ActivityResultCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public ActivityResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        ConversationActivity activity = (ConversationActivity) target;
        activity.new LoadConversationTask().execute();
        activity.swipeRefresh.setRefreshing(false);
    }
}
