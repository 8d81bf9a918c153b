package app.signin;

import android.view.View;

import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

import app.navigation.Navigator;

/**
 * The sign-in button that the activity list shows to signed-out users: it opens the sign-up
 * screen, as the sidebar's sign-in button does.
 */
public final class SignInClickListener implements View.OnClickListener {
    public final UserActivitiesActivity activity;
    public final int kind;

    public SignInClickListener(UserActivitiesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Navigator.openActivity(activity, SignUpActivity.class);
    }
}
