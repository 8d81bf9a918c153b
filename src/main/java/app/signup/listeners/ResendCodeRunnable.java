/*
 * Reruns an email code check by building a new VerifyCodeTask from an earlier one, because an
 * AsyncTask instance can be executed only once.
 */
package app.signup.listeners;

import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

// Starts a new verification task with the same code.
public final class ResendCodeRunnable implements Runnable {

    public final SignUpEmailVerificationActivity.VerifyCodeTask activity;

    public ResendCodeRunnable(SignUpEmailVerificationActivity.VerifyCodeTask task) {
        this.activity = task;
    }

    @Override
    public final void run() {
        SignUpEmailVerificationActivity.VerifyCodeTask task = this.activity;
        SignUpEmailVerificationActivity activity = task.activity;
        String code = task.code;
        int defaultCode = SignUpEmailVerificationActivity.DEFAULT_CODE;
        // The code comes from the old task, but the email is read from the activity when the
        // runnable runs. The new task uses the default executor.
        String email = activity.email;
        SignUpEmailVerificationActivity.VerifyCodeTask newTask = activity.new VerifyCodeTask(email, code);
        newTask.execute(new Void[0]);
    }
}
