/*
 * Runnable whose single int selects one of two UI follow-ups on an untyped target: removing a
 * notification row or dismissing a sign-up screen's progress dialog.
 */
package app.notification;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

import app.utils.DialogHelper;

public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int i, Object obj) {
        kind = i;
        target = obj;
    }

    @Override
    public final void run() {
        // kind 0 needs NotificationViewHolder, kind 1 needs SignUpPhoneVerificationActivity; any
        // other value does nothing.
        switch (kind) {
            case 0:
                NotificationAdapter.NotificationViewHolder notificationViewHolder
                        = (NotificationAdapter.NotificationViewHolder) target;
                // The position is read when run executes, not at construction, so it reflects any
                // earlier inserts or removals; a holder no longer bound yields NO_POSITION (-1),
                // which goes straight to removeAt.
                int position = notificationViewHolder.getBindingAdapterPosition();
                notificationViewHolder.owner.removeAt(position);
                return;
            case 1:
                SignUpPhoneVerificationActivity signUpPhoneVerificationActivity
                        = (SignUpPhoneVerificationActivity) target;
                DialogHelper.dismissSafely(signUpPhoneVerificationActivity.progressDialog);
                return;
            default:
                return;
        }
    }
}
