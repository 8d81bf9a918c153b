/*
 * Robolectric test of the notifications screen and its per-kind tabs. A second account, logged in
 * through the API, likes one post and mentions the signed-in account in a comment on another. The
 * test then opens the screen from the bottom bar and reads each tab's list through shownTexts,
 * which waits for the tab's page fragment to load before collecting the notification texts.
 */
package com.eltelor.presentation.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.notifications.NotificationsFragment;

/**
 * Job 32: the bottom bar's notifications item opens the notifications screen, whose tabs list the
 * signed-in user's notifications by kind (All, Posts, Mentions).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void eachTabListsItsKindOfNotifications() throws Exception {
        // Bruno likes Ada's post 7 (a post notification) and mentions her in a comment, as the
        // comment form writes a mention (CommentFormFragment.userLink).
        String bruno = backendLogin("bruno@mail.example");
        // The like is on post 7, which yields the Posts-kind notification, while the mention
        // comment below goes on post 6.
        backend.server().api().call("set_user_like_post", new JSONObject().put("me", bruno).put("post", 7).toString());
        // The mention is written as an anchor whose href carries the mentioned account's key, the
        // same form the comment form produces.
        backend.server().api().call("set_add_comment", new JSONObject().put("me", bruno).put("post", 6)
                .put("text", "<a href=\"pk-ada\">@AdaReader</a> see you there").toString());

        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        home.findViewById(R.id.page_notif).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), opened.getComponent().getClassName());

        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class, opened).setup().get();
        // Each tab shows its kind's label.
        assertEquals(screen.getString(R.string.label_all), String.valueOf(screen.tabs.getTabAt(0).getText()));
        assertEquals(screen.getString(R.string.label_mentions), String.valueOf(screen.tabs.getTabAt(2).getText()));
        // The All tab holds both notifications, with the later mention listed before the earlier
        // like.
        assertEquals(List.of("mentioned you", "liked your post"), shownTexts(screen, 0));
        screen.tabs.getTabAt(2).select();
        // The Mentions tab at index 2 holds only the mention, and the Posts tab at index 1 below
        // holds only the like.
        assertEquals(List.of("mentioned you"), shownTexts(screen, 2));
        screen.tabs.getTabAt(1).select();
        assertEquals(List.of("liked your post"), shownTexts(screen, 1));
    }

    /** The texts of the notifications the tab's list holds once its load is done. */
    private static List<String> shownTexts(NotificationsActivity screen, int tab) throws InterruptedException {
        // The tag "f" plus the pager adapter's item id finds the page fragment for that tab. The
        // wait needs the fragment, its adapter and at least one item, because each can still be
        // missing just after a tab is selected.
        AppHost.idleUntil(() -> {
            Fragment page = screen.getSupportFragmentManager().findFragmentByTag("f" + screen.pagerAdapter.getItemId(tab));
            return page != null && ((NotificationsFragment) page).adapter != null && !((NotificationsFragment) page).adapter.items.isEmpty();
        });
        List<String> texts = new ArrayList<>();
        // The fragment is looked up again after the wait, and its items are read in adapter order,
        // which the assertions rely on.
        for (Object item : ((NotificationsFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("f" + screen.pagerAdapter.getItemId(tab))).adapter.items) {
            // Null entries in the list are skipped, so only real notification texts are compared.
            if (item != null) {
                texts.add(((app.notificationdata.NotificationItem) item).text);
            }
        }
        return texts;
    }

    /**
     * backendLogin exchanges the code recorded by sentCode for the account's privateKey, the same
     * API sign-in the inbox test uses.
     */
    private String backendLogin(String email) throws Exception {
        backend.server().api().call("email_verification_send_code", new JSONObject().put("email", email).toString());
        return new JSONObject(backend.server().api().call("login_verification_check_code",
                new JSONObject().put("email", email).put("code", backend.server().api().sentCode(email)).toString())).getString("privateKey");
    }
}
