package app.billing;

import android.view.View;

import com.eltelor.presentation.profile.user.ProfileEditActivity;

/**
 * Saves the edited profile once its user has been loaded. The default kind of the merged
 * MultiClickListener: a listener of another app version (its ProfileEditActivity has the user
 * field that this checkout lacks); no code in the checkout constructs a kind other than 0, so it
 * stands here, out of the build.
 */
public final class ProfileSaveClickListener implements View.OnClickListener {
    public final Object target;

    public ProfileSaveClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ProfileEditActivity profileEditActivity = (ProfileEditActivity)target;
        // Saving is skipped until the profile's user has been loaded.
        if (profileEditActivity.user !=null) {
            profileEditActivity.new SaveProfileTask().execute(new Void[0]);
        }
    }
}
