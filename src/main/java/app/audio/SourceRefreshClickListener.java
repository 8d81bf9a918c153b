package app.audio;

import android.view.View;

import app.listeners.UndoDismissRunnable;
import app.navigation.SignOutHelper;

import com.eltelor.presentation.profile.source.ProfileSourceActivity;

/**
 * Refreshes the source profile screen once the user is signed in. Kind 1 of the merged
 * app.audio.ActionClickListener: a listener of another app version (its ProfileSourceActivity has
 * a RefreshTask, which this checkout's lacks); no code in the checkout constructs that kind, so it
 * stands here, out of the build.
 */
public final class SourceRefreshClickListener implements View.OnClickListener {
    public final Object owner;

    public SourceRefreshClickListener(ProfileSourceActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        final ProfileSourceActivity activity = (ProfileSourceActivity) owner;
        SignOutHelper.runIfSignedIn(activity, activity.getSupportFragmentManager(), new UndoDismissRunnable(
                1, activity
        ));
    }
}
