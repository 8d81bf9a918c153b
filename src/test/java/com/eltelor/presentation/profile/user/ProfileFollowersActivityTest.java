/*
 * Checks the following and followers lists reached from the own profile's two count views. open()
 * captures each count tap as an intent, checks that it targets the list screen and builds that
 * screen. names() reads the adapter's users in order, so the expected name lists compare exactly,
 * order included. The following list is then narrowed by a search submitted from the keyboard
 * action. Finally, the followers list is opened from the same profile screen.
 */
package com.eltelor.presentation.profile.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model.User;

/**
 * Job 28: the signed-in user's own profile (the drawer's profile row) opens the accounts she
 * follows from its following count and her followers from its followers count, from
 * search_default.php; the list's search narrows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFollowersActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void theProfileCountsListWhomSheFollowsAndHerFollowersAndTheSearchNarrowsThem() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        ProfileUserActivity profile = Robolectric.buildActivity(ProfileUserActivity.class,
                AppHost.clickDrawerEntry(home, 1)).setup().get();
        // Both the profile and the user must be bound before the count views are tapped.
        AppHost.idleUntil(() -> profile.profile != null && profile.user != null);

        // Ada follows Bruno and the Daily Planet; only Bruno follows her.
        ProfileFollowersActivity following = open(profile, profile.nbFollowingView);
        // The title is the only thing telling the two lists apart, so the following count must
        // open under the following label.
        assertEquals(profile.getString(R.string.following), ((android.widget.TextView) following.findViewById(R.id.vTxtTitle)).getText().toString());
        // Waiting for the exact count rather than any item keeps the name check from running on a
        // partly filled list.
        AppHost.idleUntil(() -> following.adapter.getItemCount() == 2);
        assertEquals(List.of("Bruno Writer", "Daily Planet"), names(following));

        following.searchInput.setText("planet");
        // Setting text alone does not search; the IME search action submits it. A lower-case query
        // must match a capitalised name.
        following.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idleUntil(() -> following.adapter.getItemCount() == 1);
        assertEquals(List.of("Daily Planet"), names(following));

        ProfileFollowersActivity followers = open(profile, profile.nbFollowersView);
        // One follower is expected, so any item is enough to start checking.
        AppHost.idleUntil(() -> followers.adapter.getItemCount() > 0);
        assertEquals(List.of("Bruno Writer"), names(followers));
    }

    /**
     * Fails early if the tapped count starts any screen other than the list.
     */
    private static ProfileFollowersActivity open(Activity from, View count) throws Exception {
        Intent intent = AppHost.clickAndTake(from, count);
        assertEquals(ProfileFollowersActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProfileFollowersActivity.class, intent).setup().get();
    }

    /**
     * Collects display names in adapter order, so assertions see both content and order.
     */
    private static List<String> names(ProfileFollowersActivity screen) {
        List<String> names = new ArrayList<>();
        for (User user : screen.adapter.items) {
            names.add(user.name);
        }
        return names;
    }
}
