/*
 * Click listener with two branches chosen by kind. Kind 0 runs an UpdateStatsRunnable of kind 0
 * for the post through SignOutHelper.runIfSignedIn, which rebinds the holder's reaction counts.
 * Any other kind builds a ProfileSettings from the activity and the UserProfile and puts it in a
 * Bundle for a new ProfileMenuFragment. It then attaches a ProfileUserMenuListener and shows the
 * fragment with the activity's fragment manager.
 */
package app.feed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.profile.user.ProfileUserMenuListener;

import java.io.Serializable;

import app.model2.Post;
import app.model2.UserProfile;
import app.navigation.SignOutHelper;
import app.ui.profile.ProfileMenuFragment;
import app.ui.profile.ProfileSettings;

public final class ProfileDialogClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public final Serializable payload;

    public ProfileDialogClickListener(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                PostViewHolder holder = (PostViewHolder) target;
                Post post = (Post) payload;

                SignOutHelper.runIfSignedIn(
                        holder.activity, holder.fragmentManager, new UpdateStatsRunnable(holder, 0, post));
                break;
            default:
                ProfileUserActivity activity = (ProfileUserActivity) target;
                UserProfile user = (UserProfile) payload;
                // Only reads the static field; the value is not used.
                int marker = ProfileUserActivity.INIT_MARKER;

                ProfileSettings settings = new ProfileSettings();
                // isCurrentUser comes from the activity and every other flag comes from the user,
                // all read at click time.
                settings.isCurrentUser = activity.isCurrentUser;
                settings.isFollowing = user.isFollowing;
                settings.isBlocked = user.isBlocked;
                settings.isMuted = user.isMuted;
                settings.isReported = user.isReported;
                settings.isNotificationOn = user.isNotificationOn;
                ProfileMenuFragment menuFragment = new ProfileMenuFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.example.hmo.bns.KEY_USER_PROFILE_BUNDLE", settings);
                menuFragment.i0(bundle);
                // The menu listener gets the clicked view, the user and the activity, so menu
                // actions can act on this profile.
                menuFragment.menuListener = new ProfileUserMenuListener(v, user, activity);
                FragmentManager fragmentManager = activity.c0();
                // The fragment is shown only when its D() returns false, and it uses its canonical
                // class name as the tag.
                if (!menuFragment.D()) {
                    menuFragment.t0(fragmentManager, menuFragment.getClass().getCanonicalName());
                }
        }
    }
}
