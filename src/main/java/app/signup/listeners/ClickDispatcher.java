/*
 * Routes one click to one of two screens by an integer kind. Kind 0 submits the verification code
 * on the email verification screen, and any other kind opens a new sign-in dialog over the user
 * activities screen. The target is cast only when the click arrives, so a kind paired with the
 * wrong screen fails then with a ClassCastException.
 */
package app.signup.listeners;

import android.view.View;

import app.ui.BaseActivity;

import com.eltelor.presentation.signup.DialogSignInContinue;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

public final class ClickDispatcher implements View.OnClickListener {

    // 0: submit the verification code; otherwise: show the sign-in dialog
    public final int kind;

    /**
     * Held as the base type; its concrete class must match kind.
     */
    public final BaseActivity target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            {
                SignUpEmailVerificationActivity activity = (SignUpEmailVerificationActivity) this.target;
                int defaultCode = SignUpEmailVerificationActivity.DEFAULT_CODE;
                activity.submitCode();
                return;
            }
            default:
            {
                UserActivitiesActivity activity = (UserActivitiesActivity) this.target;
                int zeroIndex = UserActivitiesActivity.ZERO_INDEX;
                DialogSignInContinue dialog = DialogSignInContinue.newInstance();
                dialog.showDialog(activity.c0());
                return;
            }
        }
    }

    /**
     * Takes target before kind, the reverse order of the kind-first constructors of
     * DispatchRunnable and TraceRunnable.
     */
    public ClickDispatcher(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
