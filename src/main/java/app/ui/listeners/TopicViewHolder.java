package app.ui.listeners;

import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

import app.utils.DialogHelper;

/**
 * Runs when the email verification screen's "resending" progress dialog is cancelled (kind 1):
 * the dialog is dismissed, as the phone verification screen does with its own.
 */
public final class TopicViewHolder implements Runnable {
    public final Object target;
    public final int kind;

    public TopicViewHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            SignUpEmailVerificationActivity activity = (SignUpEmailVerificationActivity) target;
            DialogHelper.dismissSafely(activity.progressDialog);
        }
    }
}
