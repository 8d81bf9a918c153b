/*
 * Ad click handler for the search fragment's results. Instead of acting at once, it posts a
 * ShowFilterDialogRunnable that opens the report-reason sheet.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchFragment;

import ads.AdInfo;
import app.feed2.AdsPostViewHolder;

public final class ExploreResultListener implements AdsPostViewHolder.AdClickListener {
    public final SearchFragment fragment;

    public ExploreResultListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdClicked(AdInfo request, int position) {
        SearchFragment fragment = this.fragment;
        int defaultPage = SearchFragment.DEFAULT_PAGE;
        // View.post queues the work on the UI thread, so the sheet opens after the current click
        // dispatch finishes.
        fragment.resultsView.post(new ShowFilterDialogRunnable(this, request, position));
    }
}
