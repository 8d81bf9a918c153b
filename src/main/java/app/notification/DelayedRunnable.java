package app.notification;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

import app.tasks.Counter;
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
        // kind 0 needs NotificationViewHolder, kind 1 needs SignUpPhoneVerificationActivity, and
        // any other value needs Counter.
        switch (kind) {
            case 0:
                NotificationAdapter.NotificationViewHolder notificationViewHolder
                        = (NotificationAdapter.NotificationViewHolder) target;
                int position = notificationViewHolder.q();
                notificationViewHolder.owner.removeAt(position);
                return;
            case 1:
                SignUpPhoneVerificationActivity signUpPhoneVerificationActivity
                        = (SignUpPhoneVerificationActivity) target;
                DialogHelper.dismissSafely(signUpPhoneVerificationActivity.progressDialog);
                return;
            default:
                Counter counter = (Counter) target;
                // Every counter field is read and written under counter.lock.
                synchronized (counter.lock) {
                    // A closed counter ignores further decrements.
                    if (!counter.closed) {
                        counter.count -= 1;
                        // Exactly zero completes. Going below zero records an
                        // IllegalStateException instead. Example: count 1 goes to 0 and completes;
                        // a further call goes to -1 and sets error.
                        if (counter.count <= 0) {
                            if (counter.count < 0) {
                                IllegalStateException e = new IllegalStateException();
                                // Locking the same monitor again is allowed because Java monitors
                                // are reentrant.
                                synchronized (counter.lock) {
                                    counter.error = e;
                                }
                            } else {
                                counter.complete();
                            }
                        }
                    }
                }
                return;
        }
    }
}
