/*
 * Runs one of two actions chosen by kind: 0 shows a long ad-report error toast for the report
 * listener's fragment, any other value calls n0 on a DeleteMenuFragment.
 */
package app.feed4;

import app.utils.AppUtils;

import com.eltelor.R;
import com.eltelor.presentation.support.ticket.DeleteMenuFragment;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        // target must be a DialogResultListener for kind 0 and a DeleteMenuFragment otherwise, or
        // the cast throws.
        if (kind == 0) {
            AppUtils.showLongToast(((DialogResultListener)this.target).fragment.p(), ((DialogResultListener)this.target).fragment.u(R.string.error_report_ads));
        }
        else {
            ((DeleteMenuFragment)this.target).n0();
        }
    }
}
