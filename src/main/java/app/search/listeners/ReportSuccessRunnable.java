/*
 * Success step of an ad report started from the search activity: it shows success_report_ads as a
 * long toast on that activity.
 */
package app.search.listeners;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchDialogCallback;
import com.eltelor.presentation.search.SearchExploreActivity;

import app.utils.AppUtils;

public final class ReportSuccessRunnable implements Runnable {
    public final SearchDialogCallback fragment;

    public ReportSuccessRunnable(SearchDialogCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SearchDialogCallback fragment = this.fragment;
        SearchExploreActivity activity = fragment.activity;
        activity.getClass();
        // The string is read through the activity, so it follows that activity's resources and
        // locale.
        AppUtils.showLongToast(activity, fragment.activity.getString(R.string.success_report_ads));
    }
}
