/*
 * Acts on its target according to kind. Kind 0 shows the ad-report success toast through the
 * DialogDismissCallback's CityActivity. Every other kind reads whether the delegate's popup is
 * showing, passes that flag to t and stores it in m.
 */
package app.presentation.handlers;

import com.eltelor.R;
import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.city.DialogDismissCallback;

import app.utils.AppUtils;

public final class ReportResultRunnable implements Runnable {
    /**
     * 0 selects the report-success toast, which is the kind ReportAdsTask uses.
     */
    public final int kind;
    public final Object target;

    public ReportResultRunnable(
            final int kind,
            final Object target
    ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DialogDismissCallback callback = (DialogDismissCallback) target;
                CityActivity activity = callback.activity;
                AppUtils.showLongToast(activity, callback.activity.getString(R.string.success_report_ads));
                return;
            }
            default: {
                vf.p_2 delegate = (vf.p_2) target;
                boolean popupShowing = delegate.h.isPopupShowing();
                delegate.t(popupShowing);
                delegate.m = popupShowing;
            }
        }
    }
}
