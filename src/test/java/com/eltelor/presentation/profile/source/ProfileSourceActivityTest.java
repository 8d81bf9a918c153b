/*
 * Robolectric test of opening a source profile from a shared link and following it. A VIEW intent
 * with a source URL goes through DeepLinkActivity, and the test builds the profile screen from the
 * intent it started. The screen is checked once its profile loads, and the follow is then
 * confirmed by reading the source back from the backend as the signed-in user.
 */
package com.eltelor.presentation.profile.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eltelor.AppHost;
import com.eltelor.DeepLinkActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.User;

/**
 * Job 26: a shared source link opens the source's profile with its posts; following it is sent to
 * the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSourceActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aSourceLinkShowsTheSourceAndFollowsIt() throws Exception {
        User me = AppHost.signIn(backend.server(), "ada@mail.example");
        // The path segment "techwire" is the source id that the later get_source_profile call
        // uses.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsapp.example/source/techwire"));
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class, intent).setup().get();
        // DeepLinkActivity only forwards; the test builds ProfileSourceActivity from the intent it
        // recorded.
        Intent opened = shadowOf(link).getNextStartedActivity();
        assertEquals(ProfileSourceActivity.class.getName(), opened.getComponent().getClassName());

        ProfileSourceActivity screen = Robolectric.buildActivity(ProfileSourceActivity.class, opened).setup().get();
        // The profile loads asynchronously, so the test waits for it before reading the name and
        // the button.
        AppHost.idleUntil(() -> screen.profile != null);
        assertEquals("Tech Wire", screen.userNameView.getText().toString());
        assertEquals(View.VISIBLE, screen.followButton.getVisibility());
        // A count above zero shows that the source's posts loaded along with the profile.
        assertTrue(screen.adapter.getItemCount() > 0);

        screen.followButton.performClick();
        // The unfollow button becoming visible marks the end of the follow call on screen.
        AppHost.idleUntil(() -> screen.unfollowButton.getVisibility() == View.VISIBLE);
        JSONObject source = new JSONObject(backend.server().api().call("get_source_profile",
                new JSONObject().put("me", me.privateKey).put("source", "techwire").toString())).getJSONObject("source");
        // optBoolean gives false for a missing field, so a missing isfollowed also fails; the
        // source JSON is the failure message.
        assertTrue(source.toString(), source.optBoolean("isfollowed"));
    }
}
