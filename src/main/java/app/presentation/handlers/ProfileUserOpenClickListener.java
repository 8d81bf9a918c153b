package app.presentation.handlers;

import android.view.View;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.navigation.Navigator;

/**
 * Opens the user of the user profile screen. Kind 3 of the merged ViewClickListener: a listener of
 * another app version (a ProfileUserActivity whose user is a User, not the Post that this
 * checkout's screen holds); no code in the checkout constructs that kind, so it stands here, out
 * of the build.
 */
public final class ProfileUserOpenClickListener implements View.OnClickListener {
    public final Object owner;

    public ProfileUserOpenClickListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ProfileUserActivity activity = (ProfileUserActivity) this.owner;
        Navigator.openUser(activity, activity.user);
        return;
    }
}
