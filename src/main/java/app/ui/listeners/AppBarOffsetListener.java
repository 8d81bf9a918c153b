/*
 * Ties ProfileUserActivity's header to the app bar offset it is given: swipeRefresh is enabled
 * only at offset 0, and userPhoto shrinks as the absolute offset grows.
 */
package app.ui.listeners;

import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.f_2 {

    public final ProfileUserActivity activity;

    public AppBarOffsetListener(ProfileUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(AppBarLayout appBarLayout, int verticalOffset) {
        activity.swipeRefresh.setEnabled(verticalOffset == 0);
        int range = appBarLayout.getTotalScrollRange();
        float intensity = 0.8f;
        float minScale = 0.2f;
        // 1.6 times the offset's share of the scroll range is subtracted, floored at 0.2. With
        // range 400, offset -100 gives 0.6, and from offset -200 on the photo stays at 0.2.
        float scale = Math.max(1f - (2 * intensity * ((float) Math.abs(verticalOffset) / range)), minScale);
        activity.userPhoto.setScaleX(scale);
        activity.userPhoto.setScaleY(scale);
    }
}
