package app.presentation.handlers;

import android.view.View;

import com.eltelor.presentation.signup.RegisterActivity;

/**
 * Passes a click to RegisterActivity. The default branch of the merged DialogDismissListener: a
 * listener of another app version (its RegisterActivity has a static handleClick, which this
 * checkout's lacks); no code in the checkout constructs a kind other than 1 and 2, so it stands
 * here, out of the build.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final Object owner;

    public RegisterClickListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
                RegisterActivity.handleClick((RegisterActivity) owner);
    }
}
