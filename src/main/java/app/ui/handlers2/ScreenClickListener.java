/*
 * Click handler reused by four screens, where kind picks both the screen class expected and the
 * action: the sign-in dialog from the inbox, sign-up from search, back from a settings detail
 * screen, or the home screen from the follow-users step. The screen is cast only when a click
 * arrives, so a kind that does not match its screen fails at that point.
 */
package app.ui.handlers2;

import android.view.View;

import app.navigation.Navigator;
import app.ui.BaseActivity;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.settings.SettingDetailActivity;
import com.eltelor.presentation.signup.DialogSignInContinue;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.signup.follow.users.FollowUsersActivity;

/**
 * View.OnClickListener that dispatches on {@code kind} to the owning screen.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final BaseActivity screen;
    public final int kind;     // 0 = InboxActivity: show sign-in dialog
                                // 1 = SearchExploreActivity: open SignUpActivity
                                // 2 = SettingDetailActivity: go back
                                // otherwise FollowUsersActivity: open HomeActivity

    public ScreenClickListener(BaseActivity screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0, 1 or 2, negative values included, reaches the default branch.
        switch (kind) {
            case 0: {
                InboxActivity a = (InboxActivity) screen;
                // A new DialogSignInContinue is created on each click and shown with the result of
                // the activity's c0().
                DialogSignInContinue.newInstance().showDialog(a.c0());
                return;
            }

            case 1: {
                SearchExploreActivity a = (SearchExploreActivity) screen;
                Navigator.startActivitySafe(a, SignUpActivity.class);
                return;
            }

            case 2: {
                SettingDetailActivity a = (SettingDetailActivity) screen;
                a.onBackPressed();
                return;
            }

            default: {
                FollowUsersActivity a = (FollowUsersActivity) screen;
                Navigator.startActivityClearTop(a, HomeActivity.class);
                return;
            }
        }
    }
}
