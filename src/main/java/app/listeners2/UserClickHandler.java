package app.listeners2;

import android.view.View;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.analytics.AppNavigator;
import app.feed3.FeedType;

/**
 * Click dispatcher; kind 7 is the user profile's "all" link beside the interests: it opens the
 * full list of cloud topics.
 */
public final class UserClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public UserClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        AppNavigator.openExploreMore((ProfileUserActivity) target, FeedType.CLOUD_TOPICS);
    }
}
