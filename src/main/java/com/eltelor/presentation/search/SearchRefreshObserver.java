/*
 * Restarts the search fragment's parallel loads whenever its adapter reports a data change and c()
 * is positive. The feed task is restarted only for a null or empty query; otherwise feedLoaded is
 * set. The tag, group, people, media, event, page and video tasks are cancelled if present and
 * relaunched on the thread pool, and their handles join runningTasks.
 */
package com.eltelor.presentation.search;

import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchRefreshObserver extends RecyclerView.AdapterDataObserver {

    public final SearchFragment activity;

    public SearchRefreshObserver(SearchFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        if (activity.adapter.c() > 0) {
            // With a query present, feedTask keeps whatever handle it had, and that value is still
            // added to runningTasks below.
            if (activity.searchQuery == null || activity.searchQuery.isEmpty()) {
                if (activity.feedTask != null) activity.feedTask.cancel(true);
                activity.feedTask = activity.new FeedTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                activity.feedLoaded.set(true);
            }
            // Cancelling before reassignment matters because each field is the only handle kept
            // for its task.
            if (activity.tagsTask != null) activity.tagsTask.cancel(true);
            if (activity.groupsTask != null) activity.groupsTask.cancel(true);
            if (activity.peopleTask != null) activity.peopleTask.cancel(true);
            if (activity.mediaTask != null) activity.mediaTask.cancel(true);
            if (activity.eventsTask != null) activity.eventsTask.cancel(true);
            if (activity.pagesTask != null) activity.pagesTask.cancel(true);
            if (activity.videosTask != null) activity.videosTask.cancel(true);
            activity.tagsTask = activity.new TagsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activity.peopleTask = activity.new PeopleTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activity.mediaTask = activity.new MediaTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activity.eventsTask = activity.new EventsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activity.pagesTask = activity.new PagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activity.videosTask = activity.new VideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activity.groupsTask = activity.new GroupsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // SearchLoadTask is started on each change without a stored handle, so neither this
            // code nor runningTasks can cancel it.
            activity.new SearchLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activity.runningTasks.add(activity.tagsTask);
            activity.runningTasks.add(activity.peopleTask);
            activity.runningTasks.add(activity.mediaTask);
            activity.runningTasks.add(activity.eventsTask);
            activity.runningTasks.add(activity.pagesTask);
            activity.runningTasks.add(activity.videosTask);
            activity.runningTasks.add(activity.feedTask);
            activity.runningTasks.add(activity.groupsTask);
        }
    }

}
