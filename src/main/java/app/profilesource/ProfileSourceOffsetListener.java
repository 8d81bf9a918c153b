/*
 * Reacts to app bar scrolling on the profile source screen. It enables pull-to-refresh and scales
 * the user photo, both from the same vertical offset.
 */
package app.profilesource;

import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.google.android.material.appbar.AppBarLayout;

public final class ProfileSourceOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ProfileSourceActivity activity;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Only allow pull-to-refresh while fully expanded; shrink the photo as the bar collapses
        activity.swipeRefresh.setEnabled(verticalOffset == 0);

        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // Scale falls twice as fast as the bar collapses, weighted by 0.8. With a range of 200, an
        // offset of -50 gives 1 - 0.25*2*0.8 = 0.6. An offset of -100 reaches the 0.2 floor, which
        // holds for the rest of the range.
        float scaleFactor = Math.max(1.f - ((float) Math.abs(verticalOffset) / totalScrollRange * 2 * 0.8f), 0.2f);

        activity.userPhoto.setScaleX(scaleFactor);
        activity.userPhoto.setScaleY(scaleFactor);
    }

    public ProfileSourceOffsetListener(ProfileSourceActivity activity) {
        this.activity = activity;
    }
}
