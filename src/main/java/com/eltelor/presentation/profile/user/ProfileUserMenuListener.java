/*
 * Forwards profile menu actions to the owning activity: two actions reload the user, two flip a
 * privacy flag on the shared profile object and then start the activity's save task, one opens a
 * share chooser, and one shows a snackbar. The profile is changed in place before the save task
 * starts.
 */
package com.eltelor.presentation.profile.user;

import android.content.Intent;
import android.view.View;

import com.eltelor.R;

import app.ui.profile.ProfileMenuFragment;
import app.model2.UserProfile;
import app.utils.AppUtils;

public final class ProfileUserMenuListener implements ProfileMenuFragment.ProfileMenuListener {

    public final ProfileUserActivity activity;
    public final View view;
    public final UserProfile profile;

    public ProfileUserMenuListener(View view, UserProfile profile, ProfileUserActivity activity) {
        this.activity = activity;
        this.view = view;
        this.profile = profile;
    }

    @Override
    public void onInterested() {
        activity.loadUser();
    }

    @Override
    public void onCancel() {
        // Toggles rather than sets, so repeated taps alternate the flag between true and false.
        profile.hiddenActivities=!profile.hiddenActivities;
        activity.new SavePrivacyTask().execute();
    }

    @Override
    public void onBlock() {
        profile.isPrivate=!profile.isPrivate;
        activity.new SavePrivacyTask().execute();
    }

    @Override
    public void onUnblock() {
        activity.loadUser();

    }

    @Override
    public void onShare() {
        String url = "https://www.profile-share.example/user/" + profile.publicKey;
        // The URL is appended directly after the formatted text, with no separator added here.
        final String shareText = activity.getString(R.string.text_share_profile, profile.fullName) + url;
        try {
            final Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The same text fills both subject and body.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareText);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getString(R.string.share_user)));
        } catch (Exception e) {
        }
    }

    @Override
    public void onReport() {

        // Only a confirmation is shown; this method sends nothing.
        AppUtils.showSnackbar(view, activity.getString(R.string.report_success));
    }
}
