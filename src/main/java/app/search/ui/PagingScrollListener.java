/*
 * Pages search results as a linear list is scrolled. Each scroll checks that a LinearLayoutManager
 * is attached, that the fragment is not already loading and has not seen more than three empty
 * pages, and that the user is scrolling down near the end. It then starts the loader for the
 * fragment's current postTab and records it in loadTask. The loading and emptyPageCount checks
 * match FlexboxScrollListener, which reads the same fields.
 */
package app.search.ui;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PagingScrollListener extends RecyclerView.OnScrollListener {

    public final SearchResultFragment  fragment;
    public final RecyclerView.Adapter  adapter;

    public PagingScrollListener(
        final SearchResultFragment fragment,
        final RecyclerView.Adapter   backer
    ) {
        super();
        this.fragment = fragment;
        this.adapter = backer;
    }

    @Override
    public final void onScrolled(
        final RecyclerView layout, final int dx, final int dy) {
        // 1.1. CHECKS
        LinearLayoutManager manager = (LinearLayoutManager)
            layout.getLayoutManager();
        if (manager == null)
            return;
        // 1.2. CHECKS
        int   threshold = manager.L() - 2;
        int     firstPos = manager.I();
        int visibleCount = manager.Y0();
        if (this.fragment.loading.get()
                || this.fragment.emptyPageCount > 3) {
            // CHECK
            return;
        }
        // Example: L() of 30 gives threshold 28; with I() of 20, currentItem is 8, so a load
        // starts when Y0() is at least 8 or the adapter's c() is 9.
        int currentItem = threshold - firstPos;
        if (dy < 0 || this.adapter.c() <= 0 || !(currentItem <= visibleCount
                || currentItem == this.adapter.c() - 1)) {
            // CHECK
            return;
        }
        // 2. HANDLE: LOAD THE NEXT PAGE OF THE CURRENT TAB
        AsyncTask task = null;
        // Ordinals 1 to 5 map to following posts, public posts, videos, memes and topics; ordinal
        // 0 and any other value start nothing.
        switch (this.fragment.postTab.ordinal()) {
            case 1:
                task = this.fragment.new LoadFollowingPostsTask().execute();
                break;
            case 2:
                task = this.fragment.new LoadPublicPostsTask().execute();
                break;
            case 3:
                task = this.fragment.new LoadVideosTask().execute();
                break;
            case 4:
                task = this.fragment.new LoadMemesTask().execute();
                break;
            case 5:
                task = this.fragment.new LoadTopicsTask().execute();
                break;
        }
        // With no task started, loadTask keeps whatever it held before.
        if (task == null)
            return;
        this.fragment.loadTask = task;
    }
}
