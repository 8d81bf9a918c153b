/*
 * Opens a report-reason dialog for a native ad. It builds the dialog and attaches a
 * DialogResultCallback holding the activity, the dialog itself, the ad and its list position. It
 * then shows the dialog with the activity's fragment manager.
 */
package app.search.listeners;

import com.eltelor.presentation.search.DialogResultCallback;
import com.eltelor.presentation.search.SearchExploreActivity;

public final class ShowResultsTask implements Runnable {
    public final app.search.listeners.SearchResultListener presenter;
    public final com.google.android.gms.ads.nativead.NativeAd item;
    public final int position;

    public ShowResultsTask(app.search.listeners.SearchResultListener presenter, com.google.android.gms.ads.nativead.NativeAd item, int position) {
        this.presenter = presenter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        SearchExploreActivity activity = presenter.activity;
        app.dialog.ReportReasonDialog dialog = new app.dialog.ReportReasonDialog();
        // The listener is set before show, so any choice made in the dialog finds a callback
        // holding the ad and its position.
        dialog.listener = new DialogResultCallback(activity, dialog, item, position);
        dialog.show(activity.getSupportFragmentManager());
    }
}
