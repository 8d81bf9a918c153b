package plans;

import android.view.View;

import androidx.emoji2.text.m_2;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

import model.UserProfile;

/**
 * Runs the user profile screen's action 3 on the payload's profile. The default kind of the merged
 * PlanClickRouter: a listener of another app version (model.UserProfile and a UserActionTask that
 * takes a profile, an action and a callback, which this checkout lacks); no code in the checkout
 * constructs a kind other than 0 and 1, so it stands here, out of the build.
 */
public final class ProfileUserActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;

    public ProfileUserActionClickListener(final Object target, final Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(final View view) {
        final ProfileUserActivity activity = (ProfileUserActivity)this.target;
        final UserProfile profile = (UserProfile)this.payload;
        activity.new UserActionTask(profile, 3, new m_2(1, activity)).execute(new Void[0]);
        return;
    }
}
