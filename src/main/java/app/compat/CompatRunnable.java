package app.compat;

import app.tasks.DialogDismissCallback;
import app.utils.AppUtils;

import com.eltelor.R;

/**
 * Runnable whose work is picked by kind. 2: reporting an ad from the headlines failed; the user
 * is told so (the success path is UiRunnable action 0).
 */
public final class CompatRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CompatRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 2) {
            DialogDismissCallback owner = (DialogDismissCallback) target;
            AppUtils.showLongToast(owner.owner.getContext(), owner.owner.getString(R.string.error_report_ads));
        }
    }
}
