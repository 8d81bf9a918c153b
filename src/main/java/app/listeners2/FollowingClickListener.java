package app.listeners2;

import android.os.Bundle;
import android.view.View;

import com.eltelor.presentation.profile.user.ProfileFollowersActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.feed3.FeedType;

/**
 * Click dispatcher; kind 7 is the user profile's "following" count: it opens the list of the
 * users this profile follows (the followers count opens USER_FOLLOWERS the same way).
 */
public final class FollowingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FollowingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ProfileUserActivity activity = (ProfileUserActivity) target;
        Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", activity.userKey);
        bundle.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", FeedType.USERS_I_FOLLOW);
        app.analytics.AppNavigator.startActivityWithBundle(activity, ProfileFollowersActivity.class, bundle);
    }
}
