package app.feed6;

import android.content.Context;

import com.eltelor.R;

import app.utils.AppUtils;

/** Reports that the ad report failed. It was type 1 of the merged app.ui.glue.DeferredTask. */
public final class AdReportFailedRunnable implements Runnable {
    public final Object ref;

    public AdReportFailedRunnable(Object ref) {
        this.ref = ref;
    }

    @Override
    public final void run() {
        PendingResultCallback callback = (PendingResultCallback) ref;
        Context ctx = callback.fragment.getContext();

        AppUtils.showLongToast(ctx, callback.fragment.getString(R.string.error_report_ads));
    }
}
