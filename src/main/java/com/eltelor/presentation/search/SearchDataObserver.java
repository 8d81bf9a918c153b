/*
 * Restarts the search screen's section loaders whenever the search results adapter reports a full
 * data change while holding items. Each pass cancels the loader tasks kept in the activity's
 * fields and starts a new one for each field on the thread pool. It records them in runningTasks
 * and replaces this observer's own PrefetchTask. The activity fields are the shared state, so a
 * task started here is the one the next pass cancels. A range change only refreshes the empty
 * state.
 */
package com.eltelor.presentation.search;

import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchDataObserver extends RecyclerView.AdapterDataObserver {

    private final SearchExploreActivity activity;

    private AsyncTask<?, ?, ?> prefetchTask;

    public SearchDataObserver(SearchExploreActivity activity) {
        super();

        this.activity = activity;
    }

    /** A section row that its loader filled shows the list (updateEmptyState ran only for empty results). */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        SearchExploreActivity.updateEmptyState(activity);
    }

    @Override
    public void onChanged() {

        // An empty adapter cancels and starts nothing, so loaders from an earlier pass keep
        // running.
        if (activity.searchAdapter.getItemCount() > 0) {

            if (activity.searchQuery != null && !activity.searchQuery.isEmpty()) {
                // With a query typed, the users section is flagged empty and LoadUsersTask is
                // neither cancelled nor restarted.
                activity.usersEmpty.set(true);
            } else {
                if (activity.loadMoreTask != null) {
                    activity.loadMoreTask.cancel(true);
                }
                activity.loadMoreTask = activity.new LoadUsersTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }


            // cancel(true) may interrupt a running worker, and a cancelled AsyncTask reports
            // through onCancelled instead of onPostExecute, so a load from the earlier pass cannot
            // fill the rows afterwards.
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

            if (activity.trendingTask != null) {
                activity.trendingTask.cancel(true);
            }

            // One loader per section row that SearchResultsAdapter.loadAds adds (LoadUsersTask above
            // is the eighth), whatever the field that keeps it is called, and the first posts load
            // (LoadPostsFallbackTask, which starts LoadPostsTask when it finds nothing).
            // These run in parallel on the thread pool, so their completion order is not fixed.
            activity.userLoadTask = activity.new LoadGroupsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.userStatsTask = activity.new LoadTagsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.usersToFollowTask = activity.new LoadNewsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.topicsToFollowTask = activity.new LoadSoundsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.postsTask = activity.new LoadEventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.postsFallbackTask = activity.new LoadPostsFallbackTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.signInTask = activity.new LoadVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.trendingTask = activity.new LoadPhotosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // The previous PrefetchTask is cancelled before another one starts.
            if (prefetchTask != null) {
                prefetchTask.cancel(true);
            }
            // prefetchTask is kept only in this observer and is not added to runningTasks.
            prefetchTask =
                    activity.new PrefetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            activity.runningTasks.add(activity.userLoadTask);
            activity.runningTasks.add(activity.userStatsTask);
            activity.runningTasks.add(activity.usersToFollowTask);
            activity.runningTasks.add(activity.topicsToFollowTask);
            activity.runningTasks.add(activity.postsTask);
            activity.runningTasks.add(activity.postsFallbackTask);
            // loadMoreTask is listed whether or not it was restarted above, so with a query it is
            // the earlier task, or null if none ever ran.
            activity.runningTasks.add(activity.loadMoreTask);
            activity.runningTasks.add(activity.signInTask);
            activity.runningTasks.add(activity.trendingTask);
        }
    }
}
