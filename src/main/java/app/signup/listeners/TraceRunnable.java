package app.signup.listeners;

import com.eltelor.presentation.signup.DialogSignInContinue;

public final class TraceRunnable implements Runnable {
    // 0: recreate a sign-in task
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        DialogSignInContinue.EmailSignUpTask task = (DialogSignInContinue.EmailSignUpTask) this.target;
        DialogSignInContinue dialog = task.dialog;
        String email = task.email;
        String password = task.password;
        DialogSignInContinue.EmailSignUpTask restart = dialog.new EmailSignUpTask(email, password);
        restart.execute();
    }

    public TraceRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
