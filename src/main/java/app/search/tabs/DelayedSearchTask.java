/*
 * Deferred step of the ad-report flow: run() starts the host fragment's ReportTask for the stored
 * ad and reason text. It hands the task a MultiActionRunnable built from 3 and the originating
 * callback, plus an error action that shows a long toast with the report-ads error string.
 */
package app.search.tabs;

import app.dispatch.MultiActionRunnable;
import app.utils.AppUtils;
import com.eltelor.R;
import com.google.android.gms.ads.nativead.NativeAd;

public final class DelayedSearchTask implements Runnable {
    public final DialogDismissCallback callback;
    public final NativeAd request;
    public final String query;

    public DelayedSearchTask(DialogDismissCallback dialogDismissCallback, NativeAd dialogTarget, String str, int requestId) {
        this.callback = dialogDismissCallback;
        this.request = dialogTarget;
        this.query = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DialogDismissCallback callback = this.callback;
        // The lambda reads callback.host when it runs, so the toast uses whatever activity the
        // fragment has at the moment the error action fires.
        callback.host.new ReportTask(this.request, this.query, new MultiActionRunnable(3, callback), () -> AppUtils.showLongToast(callback.host.getActivity(), callback.host.getString(R.string.error_report_ads))).execute(new Void[0]);
    }
}
