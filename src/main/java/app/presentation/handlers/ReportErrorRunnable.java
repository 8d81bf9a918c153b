/*
 * Shows the long failure toast for an ad report. It uses the presenter's CityActivity both as the
 * toast context and as the source of the message string. ReportAdsTask passes it to the send task.
 */
package app.presentation.handlers;

import com.eltelor.R;
import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.city.DialogDismissCallback;

import app.utils.AppUtils;

public final class ReportErrorRunnable implements Runnable {
    public final DialogDismissCallback presenter;

    public ReportErrorRunnable(DialogDismissCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        CityActivity activity = presenter.activity;
        AppUtils.showLongToast(activity, presenter.activity.getString(R.string.error_report_ads));
    }
}
