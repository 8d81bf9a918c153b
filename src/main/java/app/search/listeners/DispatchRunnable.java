/*
 * A single Runnable that picks its action by type, with holder cast to the class that branch
 * expects.
 */
package app.search.listeners;

import com.eltelor.R;
import com.eltelor.presentation.search.SuggestDialogCallback;

import app.utils.AppUtils;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object holder;

    public DispatchRunnable(int type, Object holder) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Type 0 needs a SuggestDialogCallback, type 1 the exoplayer2 ui class in its branch, and
        // any other value the timepicker class. A holder of the wrong class throws
        // ClassCastException, and an unknown type value always lands in the last branch.
        switch (this.type) {
            case 0:
                SuggestDialogCallback fragment = (SuggestDialogCallback) this.holder;
                AppUtils.showLongToast(fragment.activity.n(), fragment.activity.u(R.string.error_report_ads));
                break;
            case 1:
                com.google.android.exoplayer2.ui.b_2 player_control = (com.google.android.exoplayer2.ui.b_2) this.holder;
                int i = com.google.android.exoplayer2.ui.b_2.q0;
                player_control.g(false);
                break;
            default:
                com.google.android.material.timepicker.c_2 player_control2 = (com.google.android.material.timepicker.c_2) this.holder;
                player_control2.h();
        }
    }
}
