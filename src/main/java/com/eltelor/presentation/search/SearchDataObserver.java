package com.eltelor.presentation.search;

import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchDataObserver extends RecyclerView.AdapterDataObserver {

    private final SearchExploreActivity activity;

    public SearchDataObserver(SearchExploreActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onChanged() {

        // Does nothing while searchAdapter is empty.
        if (activity.searchAdapter.getItemCount() > 0) {

            // With a query present, this only sets usersEmpty and keeps whatever loadMoreTask
            // already exists.
            if (activity.searchQuery != null && !activity.searchQuery.isEmpty()) {
                activity.usersEmpty.set(true);
            } else {
                if (activity.loadMoreTask != null) {
                    activity.loadMoreTask.cancel(true);
                }
                activity.loadMoreTask = activity.new LoadMoreTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }


            // Each tracked task is cancelled with interruption before its replacement starts, so
            // one instance of each runs at a time.
            if (activity.userLoadTask != null) {
                activity.userLoadTask.cancel(true);
            }

            if (activity.signInTask != null) {
                activity.signInTask.cancel(true);
            }

            if (activity.userStatsTask != null) {
                activity.userStatsTask.cancel(true);
            }

            if (activity.usersToFollowTask != null) {
                activity.usersToFollowTask.cancel(true);
            }

            if (activity.topicsToFollowTask != null) {
                activity.topicsToFollowTask.cancel(true);
            }

            if (activity.postsTask != null) {
                activity.postsTask.cancel(true);
            }

            if (activity.postsFallbackTask != null) {
                activity.postsFallbackTask.cancel(true);
            }

            // These run in parallel on the thread pool, so their completion order is not fixed.
            activity.userLoadTask = activity.new LoadUserTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.userStatsTask = activity.new LoadUserStatsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.usersToFollowTask = activity.new LoadUsersToFollowTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.topicsToFollowTask = activity.new LoadTopicsToFollowTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.postsTask = activity.new LoadPostsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.postsFallbackTask = activity.new LoadPostsFallbackTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.signInTask = activity.new SignInTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // PrefetchTask is neither stored nor cancelled, so every change starts another one.
            activity.new PrefetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.runningTasks.add(activity.userLoadTask);
            activity.runningTasks.add(activity.userStatsTask);
            activity.runningTasks.add(activity.usersToFollowTask);
            activity.runningTasks.add(activity.topicsToFollowTask);
            activity.runningTasks.add(activity.postsTask);
            activity.runningTasks.add(activity.postsFallbackTask);
            // This adds the current loadMoreTask, which this pass replaced only when the query was
            // empty.
            activity.runningTasks.add(activity.loadMoreTask);
            activity.runningTasks.add(activity.signInTask);
        }
    }
}
