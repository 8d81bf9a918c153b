package app.dialog2;

import android.view.View;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.navigation.Navigator;

/**
 * Opens the followers of the profile's user. Kind 1 of the merged OptionClickListener: a listener
 * of another app version (its profile screen has a username, which this checkout's lacks); no
 * code in the checkout constructs that kind, so it stands here, out of the build.
 */
public final class FollowersOpenClickListener implements View.OnClickListener {
    public final Object host;

    @Override
    public final void onClick(View view) {
                Navigator.openFollowers(((ProfileUserActivity) this.host), ((ProfileUserActivity) this.host).username);
    }

    public FollowersOpenClickListener(Object host) {
        this.host = host;
    }
}
