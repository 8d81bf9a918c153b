/*
 * Loads more topics as a flexbox topic list is scrolled toward its end. Each scroll reads
 * positions from the FlexboxLayoutManager and stops early while the fragment is loading or after
 * more than three empty pages. A LoadTopicsTask starts only on a downward or zero scroll, with a
 * non-empty adapter, near the end, and only on the TOPICS tab.
 */
package app.search.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.search.explore.TopicAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

public final class FlexboxScrollListener extends RecyclerView.OnScrollListener {

    public final SearchResultFragment  fragment;
    public final RecyclerView.Adapter  adapter;

    public FlexboxScrollListener(
        final SearchResultFragment fgm,
        final TopicAdapter         backer
    ) {
        super();
        this.fragment = fgm;
        this.adapter = backer;
    }

    @Override
    public final void onScrolled(
        final RecyclerView layout, final int dx, final int dy) {
        // 1.1. CHECKS
        FlexboxLayoutManager manager = (FlexboxLayoutManager)
            layout.getLayoutManager();
        // No layout manager attached means there are no positions to measure.
        if (manager == null)
            return;
        // 1.2. CHECKS
        int   threshold = manager.L() - 1;
        int     firstPos = manager.I();
        int visibleCount = manager.V0();
        if (this.fragment.loading.get()
                || this.fragment.emptyPageCount > 3) {
            // CHECK
            return;
        }
        // Example: L() of 20 gives threshold 19; with I() of 12, currentItem is 7, which passes
        // when V0() is at least 7 or when the adapter's c() is 8.
        int currentItem = threshold -firstPos;
        // A dy of 0 also passes, so a callback with no scroll distance can start a load too.
        if (dy >= 0
                && this.adapter.c() > 0
                    && (currentItem <= visibleCount
                    || currentItem == this.adapter.c() - 1)
                && this.fragment.postTab == SearchTab.TOPICS) {
            this.fragment.new LoadTopicsTask().execute();
        }
    }
}
