/*
 * Drives the suggested-users screen: it waits for the first page, lays the list out so the second
 * page loads, and checks that no account is shown twice. It then taps the follow buttons of two
 * rows and moves on to home. follow finds a row by the name its FollowUserViewHolder shows.
 * following asks the backend's get_user_profile.php whether the signed-in user now follows a given
 * public key, so the outcome is checked on the server rather than in the view.
 */
package com.eltelor.presentation.signup.follow.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.presentation.home.HomeActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.User;
import app.model.UserToFollow;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 7: a new account follows a suggested user and a suggested source and goes home. Started as
 * FollowActivity's next button starts it (no extras).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUsersActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void followedSuggestionsReachTheBackendAndHomeOpens() throws Exception {
        User user = AppHost.signIn(backend.server(), "new@mail.example");
        FollowUsersActivity activity = Robolectric.buildActivity(FollowUsersActivity.class).setup().get();
        // The first page has landed once the adapter holds any item; next is still disabled
        // because nothing is followed yet.
        AppHost.idleUntil(() -> !activity.adapter.items.isEmpty());
        assertFalse(activity.nextView.isEnabled());
        // Laid out, the short list asks for the next page: it holds no account shown already.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 10000);
        // page rises above 0 once the next page has been asked for, and loading clears when it has
        // landed; both are needed so the duplicate check sees the merged list.
        AppHost.idleUntil(() -> activity.page > 0 && !activity.loading.get());
        List<Integer> shown = new ArrayList<>();
        // Rows whose user is null are left out. An id seen twice fails the test with that user's
        // full name as the message.
        for (UserToFollow item : activity.adapter.items) {
            if (item.user != null) {
                assertFalse(item.user.fullName, shown.contains(item.user.id));
                shown.add(item.user.id);
            }
        }

        follow(activity, "Ada Reader");
        follow(activity, "Daily Planet");
        // After these follows, next becomes enabled.
        assertTrue(activity.nextView.isEnabled());
        // About a second of idling lets both follow requests reach the backend before leaving.
        for (int i = 0; i < 40; i++) {
            idle();
        }
        activity.nextView.performClick();
        Intent next = AppStart.nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Ada and the Daily Planet source are followed, while Bruno, never tapped, is not.
        assertTrue(following(user, "pk-ada"));
        assertTrue(following(user, "src-planet"));
        assertFalse(following(user, "pk-bruno"));
    }

    /** Taps the follow button of the row that shows this name. */
    private static void follow(FollowUsersActivity activity, String name) throws InterruptedException {
        RecyclerView list = activity.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < activity.adapter.items.size(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Only FollowUserViewHolder rows have nameView and followButton; holders of any other
            // type are passed over.
            if (holder instanceof FollowUsersAdapter.FollowUserViewHolder
                    && name.contentEquals(((FollowUsersAdapter.FollowUserViewHolder) holder).nameView.getText())) {
                ((FollowUsersAdapter.FollowUserViewHolder) holder).followButton.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private boolean following(User user, String publicKey) throws Exception {
        // Asks for the profile of publicKey as seen by this user's privateKey and returns its
        // following flag.
        return new JSONObject(backend.server().api().call("get_user_profile.php",
                new JSONObject().put("me", user.privateKey).put("he", publicKey).toString())).getBoolean("following");
    }

    private static void idle() throws InterruptedException {
        // Runs the main looper's queued tasks, then sleeps 25 ms so background follow calls can
        // post back.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
    }
}
