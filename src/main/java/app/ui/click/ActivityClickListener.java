/*
 * Runs one of two navigation actions on click, based on a mode given at construction.
 */
package app.ui.click;

import android.view.View;

import app.navigation.Navigator;

import com.eltelor.presentation.common.PhotoDisplayActivity;
import com.eltelor.presentation.signup.DialogSignInContinue;
import com.eltelor.presentation.signup.SignUpPhoneActivity;

/** Click handler whose action depends on the mode: 0 closes the photo viewer, anything else opens phone sign-up. */
public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Mode 0 requires the target to be a PhotoDisplayActivity; otherwise the cast
                // fails on click.
                final PhotoDisplayActivity activity = (PhotoDisplayActivity) target;
                activity.onBackPressed();
                break;

            default:
                // Any mode other than 0 requires a DialogSignInContinue target and opens the
                // sign-up screen from its host activity.
                DialogSignInContinue d = (DialogSignInContinue) target;
                Navigator.startActivitySafe(d.requireActivity(), SignUpPhoneActivity.class);
                break;
        }
    }

    public ActivityClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
