/*
 * Triggers paging of the post detail list as the user scrolls down. Upward scrolls, lists of at
 * most one item, empty adapters and scrolls while the activity's loading flag is set are all
 * skipped. Otherwise it starts LoadFirstTask when the post has zero comments and LoadNextTask in
 * every other case, both on the shared thread pool executor.
 */
package com.eltelor.presentation.post;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PostScrollListener extends RecyclerView.OnScrollListener
{
    public final PostDetailActivity activity;

    public PostScrollListener(PostDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager == null || activity.loading.get()) return;

        final int visibleCount = layoutManager.I();
        final int totalCount = layoutManager.L();
        final int firstVisible = layoutManager.Y0();
        final int itemsLeft = totalCount - visibleCount;

        // A negative dy means scrolling up. A dy of 0 still passes this check.
        if (totalCount <= 1 || dy < 0 )
            return;

        if (activity.adapter.getItemCount() <= 0) {
            return;
        }

        // Load more once the list is reaching its end
        if (itemsLeft <= firstVisible
            || itemsLeft == activity.adapter.getItemCount() - 1)
        {
            if (activity.post.comments == 0) {
                activity.new LoadFirstTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                activity.new LoadNextTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }
}
