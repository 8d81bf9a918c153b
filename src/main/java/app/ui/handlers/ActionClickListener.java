/*
 * Serves three screens with one click listener and picks its behaviour from the action code fixed
 * at construction. Code 0 sends a back press to the languages screen, and code 1 opens a fixed web
 * page from the sign-up screen through Navigator. Every other code toggles the drawer on the end
 * edge of the user-activities screen. The target must be the activity type its code expects, or
 * the cast throws ClassCastException when the view is clicked.
 */
package app.ui.handlers;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

import app.navigation.Navigator;
import app.ui.BaseActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final BaseActivity target;
    public final int action;

    public ActionClickListener(final BaseActivity activity, final int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (action) {
            case 0:
                final LanguagesActivity languagesActivity = (LanguagesActivity) target;
                languagesActivity.onBackPressed();
                return;
            case 1:
                final SignUpActivity signUpActivity = (SignUpActivity) target;
                signUpActivity.getClass();
                Navigator.openUrl(signUpActivity, "https://app.example/privacy/");
                return;
            default:
                final UserActivitiesActivity userActivitiesActivity = (UserActivitiesActivity) target;
                // Reading the drawer's state first lets the same tap open a closed drawer and
                // close an open one.
                final boolean open = userActivitiesActivity.drawerLayout.isDrawerOpen(Gravity.END);
                final DrawerLayout drawerLayout = userActivitiesActivity.drawerLayout;
                if (!open) {
                    drawerLayout.openDrawer(Gravity.END);
                } else {
                    drawerLayout.closeDrawer(Gravity.END);
                }
        }
    }
}
