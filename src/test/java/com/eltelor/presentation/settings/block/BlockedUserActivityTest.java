/*
 * Blocks accounts for the signed-in user directly through the backend API and then opens the
 * blocked-accounts screen by tapping settings row 8, so the screen's first load already lists
 * them. Each test waits for the fragment with userType 1 to appear, then for its adapter to fill,
 * taps each row's action button and waits for the list to empty. Both tests also expect statsView
 * to be visible once the list is empty. The first test also reads the server's blocked list back
 * with the same key and type, so the unblock is checked beyond the UI.
 */
package com.eltelor.presentation.settings.block;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.presentation.settings.SettingsActivity;
import com.eltelor.presentation.settings.SettingsActivityTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.blockeduser.BlockedUserFragment;
import app.blockeduser.UserListAdapter;
import app.model.User;

/**
 * Job 39: the blocked-accounts screen lists the accounts the user blocked and unblocks one from its
 * row. From the start: home, the drawer's settings entry, then the settings list's blocked row.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockedUserActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aBlockedUserIsListedAndUnblockedFromItsRow() throws Exception {
        SettingsActivity settings = SettingsActivityTest.openSettings(backend.server());
        User me = User.getCurrentUser(settings);
        // The block is sent with type 1, the same value usersTab filters fragments on, and it is
        // sent before the settings row is tapped so that it is present on the screen's first load.
        backend.server().api().call("set_block_ignore_user", new JSONObject().put("me", me.privateKey)
                .put("user", "pk-bruno").put("type", 1).toString());

        // Row 8 of the settings list is the blocked-accounts row.
        SettingsActivityTest.row(settings, 8).performClick();
        Intent intent = AppStart.nextStarted(settings);
        assertEquals(BlockedUserActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, which is what attaches the
        // fragments that usersTab searches for.
        BlockedUserActivity screen = Robolectric.buildActivity(BlockedUserActivity.class, intent).setup().get();
        BlockedUserFragment users = usersTab(screen);
        // Waits for exactly one row, since loading is asynchronous and a check made right after
        // setup could see an empty adapter.
        AppHost.idleUntil(() -> users.adapter.getItemCount() == 1);
        RecyclerView.ViewHolder row = users.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Bruno Writer", ((UserListAdapter.UserViewHolder) row).nameView.getText().toString());

        ((UserListAdapter.UserViewHolder) row).actionButton.performClick();
        AppHost.idleUntil(() -> users.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, users.statsView.getVisibility());
        // Queries with the same private key and type 1 that were used to block, so an empty array
        // means the server no longer holds the block.
        JSONArray blocked = new JSONArray(backend.server().api().call("get_blocked_interest_users_sources",
                new JSONObject().put("me", me.privateKey).put("type", 1).toString()));
        assertEquals(0, blocked.length());
    }

    @Test
    public void twoRowsUnblockedBeforeEitherAnswerBothLeaveTheList() throws Exception {
        SettingsActivity settings = SettingsActivityTest.openSettings(backend.server());
        User me = User.getCurrentUser(settings);
        // Two accounts are blocked so that two rows exist to be tapped in quick succession.
        for (String user : new String[]{"pk-bruno", "pk-chen"}) {
            backend.server().api().call("set_block_ignore_user", new JSONObject().put("me", me.privateKey)
                    .put("user", user).put("type", 1).toString());
        }

        SettingsActivityTest.row(settings, 8).performClick();
        BlockedUserActivity screen = Robolectric.buildActivity(BlockedUserActivity.class,
                AppStart.nextStarted(settings)).setup().get();
        BlockedUserFragment users = usersTab(screen);
        AppHost.idleUntil(() -> users.adapter.getItemCount() == 2);
        // Both rows are tapped before the first unblock has answered.
        for (int position = 0; position < 2; position++) {
            // No looper idle runs between the two taps, so position 1 is looked up while the
            // adapter still holds both rows.
            RecyclerView.ViewHolder row = users.recyclerView.findViewHolderForAdapterPosition(position);
            ((UserListAdapter.UserViewHolder) row).actionButton.performClick();
        }
        // A count of 0 needs both unblocks to have reached the adapter, not just the first one.
        AppHost.idleUntil(() -> users.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, users.statsView.getVisibility());
    }

    private static BlockedUserFragment usersTab(BlockedUserActivity screen) throws InterruptedException {
        // A one-element array lets the lambda store its result, because locals captured by a
        // lambda must be effectively final; if several fragments match, the last one in the
        // manager's list is kept.
        BlockedUserFragment[] found = new BlockedUserFragment[1];
        AppHost.idleUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof BlockedUserFragment && ((BlockedUserFragment) f).userType == 1) {
                    found[0] = (BlockedUserFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
