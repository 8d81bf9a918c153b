/*
 * Forwards a click on the bound view to the profile source screen's back handling, so the view
 * acts like the back key.
 */
package app.profilesource;

import android.view.View;

import com.eltelor.presentation.profile.source.ProfileSourceActivity;

public final class ProfileSourceBackListener implements View.OnClickListener {
    public final ProfileSourceActivity activity;

    public ProfileSourceBackListener(ProfileSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
