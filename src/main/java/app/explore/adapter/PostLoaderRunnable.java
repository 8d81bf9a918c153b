/*
 * Starts the ad report once a reason has been chosen. It builds a PostActionTask on the callback's
 * fragment. On success, a DispatchRunnable of kind 0 shows the success toast. On failure, a lambda
 * shows the error toast.
 */
package app.explore.adapter;

import app.utils.AppUtils;
import com.eltelor.R;

import com.google.android.gms.ads.nativead.NativeAd;

public final class PostLoaderRunnable
        implements Runnable {

    public final ReportDialogCallback callback;
    public final NativeAd target;
    public final String reason;
    public final int position;

    public PostLoaderRunnable(
            ReportDialogCallback callback,
            NativeAd target,
            String reason,
            int position) {

        this.callback = callback;
        this.target = target;
        this.reason = reason;
        this.position = position;
    }

    @Override
    public final void run() {

        // execute() uses AsyncTask's serial executor, so this request waits behind other tasks
        // started the same way.
        callback.fragment.new PostActionTask(
                target,
                reason,
                position,
                new DispatchRunnable(0, callback),
                () -> AppUtils.showLongToast(callback.fragment.getContext(),
                        callback.fragment.getString(R.string.error_report_ads))).execute();
    }
}
