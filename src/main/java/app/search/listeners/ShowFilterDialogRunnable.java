/*
 * Opens the report-reason sheet for an ad in the search fragment, linking the ad and its position
 * to the sheet through a SuggestDialogCallback; ExploreResultListener posts this runnable on an ad
 * click.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchFragment;
import com.eltelor.presentation.search.SuggestDialogCallback;

import ads.AdInfo;
import app.dialog2.ReportReasonDialog;

public final class ShowFilterDialogRunnable implements Runnable {
    public final ExploreResultListener holder;
    public final AdInfo request;
    public final int position;

    public ShowFilterDialogRunnable(ExploreResultListener holder, AdInfo request, int position) {
        this.holder = holder;
        this.request = request;
        this.position = position;
    }

    @Override
    public final void run() {
        ExploreResultListener holder = this.holder;
        AdInfo request = this.request;
        int position = this.position;
        SearchFragment fragment = holder.fragment;
        int defaultPage = SearchFragment.DEFAULT_PAGE;
        fragment.getClass();
        ReportReasonDialog reason = new ReportReasonDialog();
        // The callback is attached before showSheet, so the sheet has it from its first display;
        // the dialog itself is passed into the callback too.
        reason.callback = new SuggestDialogCallback(fragment, reason, request, position);
        reason.showSheet(fragment.o());
    }
}
