package app.feed2;

import android.view.View;

import app.model2.UserProfile;
import com.eltelor.presentation.profile.user.ProfileUserActivity;

import java.io.Serializable;

/**
 * Loads a user profile into the profile screen. The default mode of the merged UserClickListener: a
 * listener of another app version (it names a ProfileUserActivity.LoadProfileTask and an
 * androidx.fragment.app.q_2 callback that this checkout lacks); no code in the checkout constructs
 * that mode, so it stands here, out of the build.
 */
public final class ProfileLoadClickListener implements View.OnClickListener {
    public final Object target;
    public final Serializable payload;

    public ProfileLoadClickListener(Object target, Serializable payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        ProfileUserActivity activity = (ProfileUserActivity) target;
        UserProfile profile = (UserProfile) payload;

        int startType = ProfileUserActivity.DEFAULT_START_TYPE;
        androidx.fragment.app.q_2 callback = new androidx.fragment.app.q_2(1, activity);

        // execute() runs the task on AsyncTask's default serial executor, using the value
        // 4 and the callback built above.
        activity.new LoadProfileTask(profile, 4, callback).execute();
    }
}
