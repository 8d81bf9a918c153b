package app.profilesource;

import com.eltelor.R;
import com.eltelor.presentation.profile.source.DialogResultCallback;

import app.utils.AppUtils;

/**
 * The second source-screen copy's ad-report success toast; it was the default kind of the merged
 * app.ui.callbacks.DeferredActionTask, which only ProfileSourceLoadRunnable built.
 */
public final class AdReportSuccessRunnable implements Runnable {
    public final Object target;

    public AdReportSuccessRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        DialogResultCallback callback = (DialogResultCallback) this.target;
        AppUtils.showLongToast(callback.activity, callback.activity.getString(R.string.success_report_ads));
    }
}
