package app.common;

import android.os.AsyncTask;

import app.explore.adapter.ExploreAdapter;
import app.model.User;

import com.eltelor.presentation.search.SearchResultsAdapter;

/**
 * The follow button of a user row, after the sign-in gate. Kind 2: a row of the explore list's
 * users to follow; kind 7: a row of the search results' users. The follow flag flips at once,
 * then the new state is sent to the server by the holder's follow task.
 */
public final class FollowActionRunnable implements Runnable {
    public final int kind;
    public final Object holder;
    public final User user;

    public FollowActionRunnable(int kind, Object holder, User user) {
        this.kind = kind;
        this.holder = holder;
        this.user = user;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            ExploreAdapter.UsersToFollowViewHolder viewHolder = (ExploreAdapter.UsersToFollowViewHolder) holder;
            user.isFollowing = !user.isFollowing;
            viewHolder.new UserLoadTask(user, viewHolder.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            SearchResultsAdapter.UsersViewHolder viewHolder = (SearchResultsAdapter.UsersViewHolder) holder;
            user.isFollowed = !user.isFollowed;
            viewHolder.new UserLoadTask(user, viewHolder.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
