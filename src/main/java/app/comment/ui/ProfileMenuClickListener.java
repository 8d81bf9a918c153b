/*
 * Opens the profile menu of a user profile screen. onClick copies the loaded profile's flags and
 * the item's saved state into a ProfileSettings, passes it to a new ProfileMenuFragment in its
 * arguments, gives the fragment a ProfileUserMenuListener and shows it; kind is stored but onClick
 * does not read it.
 */
package app.comment.ui;

import android.os.Bundle;
import android.view.View;

import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.profile.user.ProfileUserMenuListener;

import app.model.Post;
import app.model2.UserProfile;
import app.ui.profile.ProfileMenuFragment;
import app.ui.profile.ProfileSettings;

/**
 * Click dispatcher; kind 3 is the user profile's menu button: it opens ProfileMenuFragment with the
 * loaded profile's settings, its actions going to ProfileUserMenuListener.
 */
public final class ProfileMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Post item;

    public ProfileMenuClickListener(int kind, Object target, Post item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ProfileUserActivity activity = (ProfileUserActivity) target;
        UserProfile profile = activity.profile;
        // With no profile loaded, the click does nothing.
        if (profile == null) return;
        ProfileSettings settings = new ProfileSettings();
        settings.userId = profile.publicKey;
        // item must be non-null here; mine follows the post's isSaved, not a field of the profile.
        settings.mine = item.isSaved;
        settings.blocked = profile.iBlockedHim;
        settings.interested = profile.notInterested;
        // Both flags are negated: a private profile with hidden activities gives publicProfile and
        // showActivities false.
        settings.publicProfile = !profile.isPrivate;
        settings.showActivities = !profile.hiddenActivities;
        ProfileMenuFragment menuFragment = new ProfileMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.example.hmo.bns.KEY_USER_PROFILE_BUNDLE", settings);
        menuFragment.setArguments(bundle);
        menuFragment.listener = new ProfileUserMenuListener(view, profile, activity);
        if (!menuFragment.isAdded()) {
            // The dialog is tagged with the fragment class's canonical name.
            menuFragment.show(activity.getSupportFragmentManager(), menuFragment.getClass().getCanonicalName());
        }
    }
}
