package app.explore.adapter;

import app.profile2.ProfileReportCallback;
import app.utils.AppUtils;
import com.eltelor.R;

/**
 * Shows the failed-report toast of a profile's report. Kind 4 of the merged DispatchRunnable: a
 * runnable of another app version (its app.profile2.ProfileReportCallback is not in the checkout);
 * no code in the checkout constructs that kind, so it stands here, out of the build.
 */
public final class ProfileReportErrorRunnable implements Runnable {
    private final Object target;

    public ProfileReportErrorRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
                ProfileReportCallback self = (ProfileReportCallback) target;
                AppUtils.showLongToast(self.fragment.l(), self.fragment.q(R.string.error_report_ads));
    }
}
