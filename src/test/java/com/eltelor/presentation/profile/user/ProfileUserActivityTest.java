package com.eltelor.presentation.profile.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.eltelor.AppHost;
import com.eltelor.DeepLinkActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import activity.UserActivity;
import app.model.User;
import app.profile2.ProfilePostsFragment;

/**
 * Job 27: a shared user link opens that user's profile (name, bio, follow state); following the
 * user is sent to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileUserActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aUserLinkShowsTheProfileWithHisActivityAndFollowsTheUser() throws Exception {
        String brunoKey = AppHost.signIn(backend.server(), "bruno@mail.example").privateKey;
        backend.server().api().call("set_user_like_post", new JSONObject().put("me", brunoKey).put("news", 2).put("like", 1).toString());
        User me = AppHost.signIn(backend.server(), "chen@mail.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsapp.example/user/bruno"));
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class, intent).setup().get();
        Intent opened = shadowOf(link).getNextStartedActivity();
        assertEquals(ProfileUserActivity.class.getName(), opened.getComponent().getClassName());

        ProfileUserActivity screen = Robolectric.buildActivity(ProfileUserActivity.class, opened).setup().get();
        // the profile is bound after the follow state: wait for the name too
        AppHost.idleUntil(() -> screen.profile != null && screen.followButton.getVisibility() == View.VISIBLE
                && screen.fullNameText.length() > 0);
        assertEquals("Bruno Writer", screen.fullNameText.getText().toString());
        assertEquals("Writes about football.", screen.bioText.getText().toString());
        // the first tab lists his activity (get_user_activities.php): the post he liked
        AppHost.idleUntil(() -> postsTab(screen) != null && !postsTab(screen).postAdapter.items.isEmpty());
        assertEquals(2L, ((UserActivity) postsTab(screen).postAdapter.items.get(0)).attached.post.id);

        screen.followButton.performClick();
        AppHost.idleUntil(() -> screen.unfollowButton.getVisibility() == View.VISIBLE);
        JSONObject bruno = new JSONObject(backend.server().api().call("get_user_profile",
                new JSONObject().put("me", me.privateKey).put("he", "bruno").toString()));
        assertTrue(bruno.toString(), bruno.optBoolean("following"));
    }

    private static ProfilePostsFragment postsTab(ProfileUserActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfilePostsFragment) {
                return (ProfilePostsFragment) fragment;
            }
        }
        return null;
    }
}
