/*
 * Restarts the explore screen's background loads whenever the search adapter reports a data change
 * and its c() is positive. The people search is restarted only for a null or empty query. The
 * other tasks are cancelled if present and started afresh on the shared thread pool. Their new
 * handles are written back to the activity's fields and appended to runningTasks, so all state
 * lives on the activity.
 */
package com.eltelor.presentation.search;

import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;

public final class ExploreRefreshObserver extends RecyclerView.AdapterDataObserver {

    public final SearchExploreActivity activity;
    public ExploreRefreshObserver(SearchExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        // With c() at zero or below, the change is ignored and no task is touched.
        if (activity.searchAdapter.c() > 0) {

            // A null or empty query restarts the people search; any text instead sets
            // peopleExhausted and leaves the people task as it was.
            if (activity.searchQuery == null || activity.searchQuery.isEmpty()) {
                if (activity.peopleSearchTask != null) activity.peopleSearchTask.cancel(true);
                activity.peopleSearchTask = activity.new PeopleSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                activity.peopleExhausted.set(true);
            }
            // Each old handle is cancelled before its field is overwritten below, because that
            // field is the only reference this code keeps to it.
            if (activity.topicsToFollowTask != null) activity.topicsToFollowTask.cancel(true);
            if (activity.userStatsTask != null) activity.userStatsTask.cancel(true);
            if (activity.usersToFollowTask != null) activity.usersToFollowTask.cancel(true);
            if (activity.userRegisterTask != null) activity.userRegisterTask.cancel(true);
            if (activity.postSearchTask != null) activity.postSearchTask.cancel(true);
            if (activity.tagSearchTask != null) activity.tagSearchTask.cancel(true);
            if (activity.itemSearchTask != null) activity.itemSearchTask.cancel(true);
            if (activity.mixedFeedTask != null) activity.mixedFeedTask.cancel(true);

            // THREAD_POOL_EXECUTOR lets these loads run in parallel rather than queue one by one
            // as execute() would.
            activity.topicsToFollowTask = activity.new TopicsToFollowTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activity.usersToFollowTask = activity.new UsersToFollowTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activity.userRegisterTask = activity.new UserRegisterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activity.postSearchTask = activity.new PostSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activity.tagSearchTask = activity.new TagSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activity.itemSearchTask = activity.new ItemSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activity.userStatsTask = activity.new UserStatsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activity.mixedFeedTask = activity.new MixedFeedTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.runningTasks.add(activity.topicsToFollowTask);
            activity.runningTasks.add(activity.usersToFollowTask);
            activity.runningTasks.add(activity.userRegisterTask);
            activity.runningTasks.add(activity.postSearchTask);
            activity.runningTasks.add(activity.tagSearchTask);
            activity.runningTasks.add(activity.itemSearchTask);
            activity.runningTasks.add(activity.peopleSearchTask);
            activity.runningTasks.add(activity.userStatsTask);
        }
    }

}
