/*
 * Sign-up screen click listener: the target must be a SignUpActivity, and onClick opens
 * SignUpEmailActivity through AppNavigator's transition helper without checking kind, so every
 * kind opens that screen.
 */
package listeners;

import android.view.View;

import app.analytics.AppNavigator;

import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.signup.SignUpEmailActivity;

/**
 * Click listener of the sign-up screen; kind 8 opens the email sign-up screen.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        SignUpActivity activity = (SignUpActivity) target;
        AppNavigator.startActivityWithTransition(activity, SignUpEmailActivity.class);
    }
}
