/*
 * Exercises another user's profile, reached by a user link through the deep-link activity, and the
 * own profile, reached from the home drawer. The link tests seed state with
 * backend.server().api().call and an account's private key (a comment, a like, a birthday), then
 * sign in as a different account. They build the profile screen from the intent the deep-link
 * activity started. The tests check the bound name, bio, age, followers section and activity tabs,
 * plus the follow and block actions, each confirmed by reading the backend back. The rename test
 * takes the username dialog through a refused name and an accepted one. The static helpers find
 * fragments by type in the support fragment manager and return null until one is attached, which
 * the idle conditions poll on.
 */
package com.eltelor.presentation.profile.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.DeepLinkActivity;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import activity.UserActivity;
import app.model.Post2;
import app.model.PostType;
import app.model.User;
import app.profile2.ProfilePostsFragment;
import app.ui.profile.ProfileMenuFragment;

/**
 * Job 27: a shared user link opens that user's profile (name, bio, follow state, his activity by
 * tab); following the user is sent to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileUserActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aUserLinkShowsTheProfileWithHisActivityAndFollowsTheUser() throws Exception {
        // Signing in as the linked user first yields his key, used to seed his activity: a comment
        // on news 1 and a like on news 2.
        String brunoKey = AppHost.signIn(backend.server(), "bruno@mail.example").privateKey;
        backend.server().api().call("set_add_comment", new JSONObject().put("me", brunoKey).put("news", 1).put("text", "Good news").toString());
        backend.server().api().call("set_user_like_post", new JSONObject().put("me", brunoKey).put("news", 2).put("like", 1).toString());
        // A later sign-in makes a different account the viewer; its key is used for the follow
        // check at the end.
        User me = AppHost.signIn(backend.server(), "chen@mail.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsapp.example/user/bruno"));
        // The deep-link activity only routes, so the profile screen is built separately from the
        // intent it started.
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class, intent).setup().get();
        Intent opened = shadowOf(link).getNextStartedActivity();
        assertEquals(ProfileUserActivity.class.getName(), opened.getComponent().getClassName());

        ProfileUserActivity screen = Robolectric.buildActivity(ProfileUserActivity.class, opened).setup().get();
        // the profile is bound after the follow state: wait for the name too
        AppHost.idleUntil(() -> screen.profile != null && screen.followButton.getVisibility() == View.VISIBLE
                && screen.fullNameText.length() > 0);
        assertEquals("Bruno Writer", screen.fullNameText.getText().toString());
        assertEquals("Writes about football.", screen.bioText.getText().toString());
        // his followers section lists Ada, who follows him
        assertEquals(View.VISIBLE, screen.followersView.getVisibility());
        // The followers adapter holds plain objects, hence the cast; its first item must be the
        // fixture account that follows him.
        assertEquals("ada", ((User) screen.followersAdapter.items.get(0)).userName);
        // the first tab lists his activity (get_user_activities.php): the post he liked
        AppHost.idleUntil(() -> postsTab(screen) != null && !postsTab(screen).postAdapter.items.isEmpty());
        // The first activity item is expected to be the like, so its post is news 2 and not the
        // commented news 1.
        assertEquals(2L, ((UserActivity) postsTab(screen).postAdapter.items.get(0)).attached.post.id);
        // the replies tab lists his comments alone: the news he commented on
        screen.tabs.getTabAt(2).select();
        AppHost.idleUntil(() -> tab(screen, 3) != null && !tab(screen, 3).postAdapter.items.isEmpty());
        List<Long> replies = new ArrayList<>();
        // Items without a post, and ad items, are skipped, so only commented posts are compared:
        // exactly news 1.
        for (Object item : tab(screen, 3).postAdapter.items) {
            Post2 post = ((UserActivity) item).attached.post;
            if (post != null && post.postType != PostType.ADS) {
                replies.add(post.id);
            }
        }
        assertEquals(List.of(1L), replies);

        // Following is confirmed twice: the button swaps to unfollow, and get_user_profile with
        // "he" set must report following true for the viewer.
        screen.followButton.performClick();
        AppHost.idleUntil(() -> screen.unfollowButton.getVisibility() == View.VISIBLE);
        JSONObject bruno = new JSONObject(backend.server().api().call("get_user_profile",
                new JSONObject().put("me", me.privateKey).put("he", "bruno").toString()));
        assertTrue(bruno.toString(), bruno.optBoolean("following"));
    }

    @Test
    public void hisProfileShowsHisAgeTenDaysAfterHisBirthday() throws Exception {
        String brunoKey = AppHost.signIn(backend.server(), "bruno@mail.example").privateKey;
        // Thirty years and ten days before today: the birthday passed ten days ago, so thirty full
        // years have elapsed and the shown age is 30, not 29.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -30);
        born.add(Calendar.DATE, -10);
        // the birthday as the edit form's date picker writes it: d/M/yyyy
        String birthday = born.get(Calendar.DATE) + "/" + (born.get(Calendar.MONTH) + 1) + "/" + born.get(Calendar.YEAR);
        backend.server().api().call("update_user_profile", new JSONObject().put("me", brunoKey).put("birthday", birthday).toString());
        AppHost.signIn(backend.server(), "chen@mail.example");
        ProfileUserActivity screen = openLink("https://www.newsapp.example/user/bruno");
        AppHost.idleUntil(() -> screen.profile != null && screen.fullNameText.length() > 0);
        // infoText must hold the age alone, with no unit or other text.
        assertEquals("30", screen.infoText.getText().toString());
    }

    @Test
    public void blockingHimFromTheProfileMenuListsHimAsBlockedAndShowsTheBlockedState() throws Exception {
        User me = AppHost.signIn(backend.server(), "ada@mail.example");
        ProfileUserActivity screen = openLink("https://www.newsapp.example/user/bruno");
        // The menu view shows only once the profile is bound, so the tap below has a menu to open.
        AppHost.idleUntil(() -> screen.profile != null && screen.menuView.getVisibility() == View.VISIBLE);

        screen.menuView.performClick();
        // The block row is found by its string-resource title, not by a row position.
        clickMenuRow(screen, screen.getString(R.string.menu_title_block_profile));
        AppHost.idleUntil(() -> screen.unblockButton.getVisibility() == View.VISIBLE);
        // The blocked state shows the blocked view and hides the profile data.
        assertEquals(View.VISIBLE, screen.blockedView.getVisibility());
        assertEquals(View.GONE, screen.dataView.getVisibility());
        // The backend's blocked list for type 1 must hold exactly one entry, the linked user.
        JSONArray blocked = new JSONArray(backend.server().api().call("get_blocked_interest_users_sources",
                new JSONObject().put("me", me.privateKey).put("type", 1).toString()));
        assertEquals(1, blocked.length());
        assertEquals("bruno", blocked.getJSONObject(0).getString("username"));
    }

    @Test
    public void theOwnProfileRenamesHerFromItsUsernameButtonAndRefusesATakenName() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        ProfileUserActivity screen = Robolectric.buildActivity(ProfileUserActivity.class,
                AppHost.clickDrawerEntry(home, 1)).setup().get();
        AppHost.idleUntil(() -> screen.user != null && screen.editUserNameButton.getVisibility() == View.VISIBLE);

        screen.editUserNameButton.performClick();
        AppHost.idleUntil(() -> usernameDialog(screen) != null && usernameDialog(screen).usernameInput != null);
        EditUsernameDialog dialog = usernameDialog(screen);
        // The dialog opens prefilled with the current username.
        assertEquals("ada", dialog.usernameInput.getText().toString());
        // set_update_username.php refuses a name another account holds: the field shows why
        dialog.usernameInput.setText("bruno");
        dialog.submitButton.performClick();
        // The refusal comes back asynchronously, so the test waits for the layout's error instead
        // of reading it right after the tap.
        AppHost.idleUntil(() -> dialog.usernameLayout.getError() != null);
        assertEquals("username taken", dialog.usernameLayout.getError().toString());

        // The same dialog instance must still accept a free name after a refusal.
        dialog.usernameInput.setText("ada.reads");
        dialog.submitButton.performClick();
        // The header shows the username with an @ prefix; contentEquals compares it with the
        // CharSequence directly.
        AppHost.idleUntil(() -> "@ada.reads".contentEquals(screen.userNameText.getText()));
        // Reading the saved user back checks that the local copy changed, not only the header, and
        // the backend query confirms the server side.
        User me = User.loadUser(screen);
        assertEquals("ada.reads", me.userName);
        JSONObject ada = new JSONObject(backend.server().api().call("get_user_profile",
                new JSONObject().put("me", me.privateKey).toString()));
        assertEquals("ada.reads", ada.getString("username"));
    }

    private static EditUsernameDialog usernameDialog(ProfileUserActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EditUsernameDialog) {
                return (EditUsernameDialog) fragment;
            }
        }
        return null;
    }

    /**
     * Builds the deep-link activity from a view intent, then builds the activity it started as the
     * profile screen.
     */
    private static ProfileUserActivity openLink(String link) {
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        return Robolectric.buildActivity(ProfileUserActivity.class, shadowOf(deepLink).getNextStartedActivity()).setup().get();
    }

    /** Taps the row of the profile's menu sheet that bears the title. */
    private static void clickMenuRow(ProfileUserActivity screen, String title) throws Exception {
        // The menu sheet and its recycler attach after the tap is processed, so both must exist
        // before rows are read.
        AppHost.idleUntil(() -> menu(screen) != null && menu(screen).menuRecycler != null);
        RecyclerView rows = menu(screen).menuRecycler;
        // Rows become child views only after layout; 480 by 1600 is the area laid out before the
        // children are searched.
        AppHost.layOut(rows, 480, 1600);
        // Only laid-out children are searched; a row outside that area is not found and ends in
        // the AssertionError naming the title.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.textViewTitle);
            if (title.contentEquals(text.getText())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    private static ProfileMenuFragment menu(ProfileUserActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileMenuFragment) {
                return (ProfileMenuFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Matches on the fragment's tabType, which need not equal the tab's position.
     */
    private static ProfilePostsFragment tab(ProfileUserActivity screen, int tabType) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfilePostsFragment && ((ProfilePostsFragment) fragment).tabType == tabType) {
                return (ProfilePostsFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Takes the first posts fragment regardless of tabType.
     */
    private static ProfilePostsFragment postsTab(ProfileUserActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfilePostsFragment) {
                return (ProfilePostsFragment) fragment;
            }
        }
        return null;
    }
}
