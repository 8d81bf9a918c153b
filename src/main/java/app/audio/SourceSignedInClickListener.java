package app.audio;

import android.view.View;

import androidx.activity.b_2;

import app.navigation.SignOutHelper;

import com.eltelor.presentation.profile.source.ProfileSourceActivity;

/**
 * Runs a source-screen action only for a signed-in user. Kind 2 of the merged
 * ControlClickListener: a listener of another app version (its action is kind 3 of an
 * androidx.activity.b_2 dispatcher that this checkout lacks); no code in the checkout constructs
 * that kind, so it stands here, out of the build.
 */
public final class SourceSignedInClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        final ProfileSourceActivity activity = (ProfileSourceActivity) owner;
        SignOutHelper.runIfSignedIn(activity, activity.c0(),
                new b_2(3, activity));
    }

    public final Object owner;

    public SourceSignedInClickListener(final Object owner) {
        this.owner = owner;
    }
}
