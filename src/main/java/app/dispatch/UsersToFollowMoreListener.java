package app.dispatch;

import android.view.View;

import app.feed3.FeedType;

import com.eltelor.presentation.activities.UserActivitiesActivity;

/**
 * Opens the explore-more screen on the users to follow. Case 0 of the merged ClickActionHandler: a
 * listener of another app version (a com.eltelor.presentation.activities.UserActivitiesActivity with
 * a UsersLoadTask, which this checkout lacks); no code in the checkout constructs that case, so it
 * stands here, out of the build.
 */
public final class UsersToFollowMoreListener implements View.OnClickListener {
    public final Object target;

    public UsersToFollowMoreListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        UserActivitiesActivity activity0 = ((UserActivitiesActivity.UsersLoadTask) target).outer;
        app.analytics.AppNavigator.openExploreMore(activity0, FeedType.USERS_TO_FOLLOW);
    }
}
