package app.dialog2;

import android.view.View;

import app.feed2.ProfileSyncRunnable;
import app.navigation.SignOutHelper;
import com.eltelor.presentation.profile.user.ProfileUserActivity;

/**
 * Asks to sign out from the profile screen, then syncs the profile. Kind 2 of the merged
 * ProfileClickListener: a listener of another app version (what it runs needs a profile SyncTask
 * this checkout lacks); no code in the checkout constructs that kind, so it stands here, out of
 * the build.
 */
public final class ProfileSignOutClickListener implements View.OnClickListener {

    public final Object target;

    public ProfileSignOutClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick( View view ) {

                ProfileUserActivity profileUserActivity = ( ProfileUserActivity ) this .target;

                SignOutHelper.showSignOutDialog(profileUserActivity, profileUserActivity.getSupportFragmentManager(), new ProfileSyncRunnable(profileUserActivity));
    }
}
