package app.common;

import com.eltelor.R;

import app.feed4.DialogResultListener;
import app.utils.AppUtils;

/**
 * The success step of an ad report. Kind 1 is the one the code creates: app.feed4.SearchRunnable
 * hands it to FollowingFragment.CategorySearchTask with its DialogResultListener as target, and it
 * shows the long success toast; the failure step is app.feed4.ActionRunnable kind 0 (the error
 * toast).
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        DialogResultListener listener = (DialogResultListener) target;
        AppUtils.showLongToast(listener.fragment.getActivity(), listener.fragment.getString(R.string.success_report_ads));
    }
}
