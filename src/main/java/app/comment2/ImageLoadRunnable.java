/*
 * Runnable whose kind chooses the work. Kind 0 loads the current user's photo into a
 * CommentFormFragment's photo view through a Glide chain with a placeholder drawable. Any other
 * kind shows a long toast with the report-ads error for a DialogDismissCallback target.
 */
package app.comment2;

import app.ui.listeners.DialogDismissCallback;
import app.utils.AppUtils;

import com.eltelor.R;

public final class ImageLoadRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ImageLoadRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {

        switch (kind) {

            case 0:
                // The target is cast without a check, so it must match kind.
                CommentFormFragment fragment = (CommentFormFragment) target;

                com.bumptech.glide.b_2.f(fragment)
                        .k(fragment.currentUser.photo)
                        .d()
                        .n(R.drawable.ic_pic_placeholder)
                        .D(fragment.userPhotoView);

                break;

            default:
                DialogDismissCallback cb = (DialogDismissCallback) target;

                AppUtils.showLongToast(cb.fragment.p(), cb.fragment.u(R.string.error_report_ads));

                break;
        }
    }
}
