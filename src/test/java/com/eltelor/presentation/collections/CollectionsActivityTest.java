/*
 * Saves a post to a new collection and then deletes that collection, checking both the screens and
 * the local SQLite tables read through DatabaseHelper.database. A like sent to the backend puts
 * post 1 into the signed-in user's activity feed. From that feed row's menu, Save opens the
 * collections form, whose dialog creates a collection, and clicking it stores the post. The
 * drawer's Saved row then opens CollectionsActivity, whose NavHostFragment shows the list, then
 * the detail, then the list again after Delete. Every fragment is looked up under its canonical
 * class name, and every wait goes through AppHost.idleUntil.
 */
package com.eltelor.presentation.collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.collections.list.CollectionDetailFragment;
import com.eltelor.presentation.collections.list.CollectionMenuDialog;
import com.eltelor.presentation.collections.list.CollectionsListFragment;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.post.PostMenuFragment;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.collection.Collection2;
import app.collections.CollectionFormDialog;
import app.collections.CollectionsFormFragment;
import app.database.DatabaseHelper;
import app.model.User;

/**
 * Job 35: a post of the activity feed is saved to a new collection from its menu; the drawer's
 * "Saved" entry opens the collections, one opens with its post, and its menu deletes it (local
 * SQLite).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsActivityTest {

    /**
     * Fresh backend per test method; the local database is read directly for the stored rows.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aPostSavedToANewCollectionIsShownThereAndTheCollectionIsDeleted() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        // Setup: Ada liked the park story, so it is in her activity feed.
        backend.server().api().call("set_user_like_post", new JSONObject().put("me", User.loadUser(home).privateKey).put("post", 1).toString());
        // Opens the activities page from home; its list must hold exactly the one liked post.
        UserActivitiesActivity activities = AppHost.openActivitiesPage(home);
        AppHost.idleUntil(() -> activities.postsAdapter.getItemCount() == 1);
        // Drains every Intent the activities screen has started so far, so the later
        // getNextStartedActivity call returns the one from the Saved row.
        while (shadowOf(activities).getNextStartedActivity() != null) {
            // Nor what the activities screen started on its own.
        }

        // The row's menu (presentation.post.PostMenuFragment): Save, then a new collection.
        laidOut(activities.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.viewMenu).performClick();
        // Each sheet and dialog is awaited until it is attached under its class name and has a
        // view, before its views are touched.
        PostMenuFragment menu = shown(activities.getSupportFragmentManager(), PostMenuFragment.class);
        row(menu.requireView().findViewById(R.id.rvMenuChat), activities.getString(R.string.save)).performClick();
        CollectionsFormFragment form = shown(menu.getChildFragmentManager(), CollectionsFormFragment.class);
        // One collection already exists before creation, so a count of two after submit shows the
        // new one arrived.
        AppHost.idleUntil(() -> form.adapter.getItemCount() == 1);
        form.addCollectionView.performClick();
        CollectionFormDialog create = shown(form.getChildFragmentManager(), CollectionFormDialog.class);
        create.nameEditText.setText("Weekend reads");
        create.submitButton.performClick();
        AppHost.idleUntil(() -> form.adapter.getItemCount() == 2);
        // Clicking position 0, the new collection, stores the post in it; the join then yields one
        // row, title and post id joined by a space: "Weekend reads 1".
        laidOut(form.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Arrays.asList("Weekend reads 1"), rows("SELECT c.collection_title, p.post_id FROM collections_posts p"
                + " JOIN collections c ON c.collection_id = p.collection_id"));

        // The drawer's Saved entry opens the collections, newest first.
        row(activities.findViewById(R.id.rvSidebarMenu), activities.getString(R.string.saved)).performClick();
        // Because the earlier Intents were drained, this is the Intent from the Saved drawer row.
        Intent toCollections = shadowOf(activities).getNextStartedActivity();
        assertEquals(CollectionsActivity.class.getName(), toCollections.getComponent().getClassName());
        CollectionsActivity screen = Robolectric.buildActivity(CollectionsActivity.class, toCollections).setup().get();
        // The collection screens live in a NavHostFragment; its child manager's primary navigation
        // fragment is whichever destination is current.
        FragmentManager nav = ((NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.navHost)).getChildFragmentManager();
        CollectionsListFragment list = (CollectionsListFragment) nav.getPrimaryNavigationFragment();
        AppHost.idleUntil(() -> list.adapter.getItemCount() == 2);
        // Newest first: the new collection comes before the existing Saved one.
        assertEquals(Arrays.asList("Weekend reads", "Saved"), titles(list.adapter.collections));

        laidOut(list.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waits for both the navigation to the detail and its one loaded item, since either can
        // lag.
        AppHost.idleUntil(() -> nav.getPrimaryNavigationFragment() instanceof CollectionDetailFragment
                && ((CollectionDetailFragment) nav.getPrimaryNavigationFragment()).adapter.items.size() == 1);
        CollectionDetailFragment detail = (CollectionDetailFragment) nav.getPrimaryNavigationFragment();
        assertEquals("Weekend reads", detail.titleText.getText().toString());
        // The single item has id 1, the post liked during setup.
        assertEquals(1L, detail.adapter.items.get(0).id);

        // Its menu: Delete. The screen goes back to the list, which no longer holds it.
        detail.menuView.performClick();
        CollectionMenuDialog sheet = shown(detail.getChildFragmentManager(), CollectionMenuDialog.class);
        row(sheet.requireView().findViewById(R.id.rvMenuChat), activities.getString(R.string.text_delete)).performClick();
        // The adapter null check keeps the wait from failing while the list fragment navigated
        // back to has not yet set its adapter.
        AppHost.idleUntil(() -> nav.getPrimaryNavigationFragment() instanceof CollectionsListFragment
                && ((CollectionsListFragment) nav.getPrimaryNavigationFragment()).adapter != null
                && ((CollectionsListFragment) nav.getPrimaryNavigationFragment()).adapter.getItemCount() == 1);
        assertEquals(Arrays.asList("Saved"), titles(((CollectionsListFragment) nav.getPrimaryNavigationFragment()).adapter.collections));
        // The collections table must also hold only Saved, so the delete reached SQLite and not
        // just the list.
        assertEquals(Arrays.asList("Saved"), rows("SELECT collection_title FROM collections"));
    }

    /**
     * Waits until the manager holds a fragment tagged with the type's canonical name and that
     * fragment has a view, then returns it cast to the type.
     */
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) throws InterruptedException {
        AppHost.idleUntil(() -> manager.findFragmentByTag(type.getCanonicalName()) != null
                && manager.findFragmentByTag(type.getCanonicalName()).getView() != null);
        return type.cast(manager.findFragmentByTag(type.getCanonicalName()));
    }

    /**
     * Measures and lays the list out in a fixed 480 by 4000 area so its visible rows exist as
     * children, and returns the same list for chaining.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only children created by this layout pass are scanned, so a row that does not fit in the
        // 4000-pixel height is not found; AppHost.has decides whether a child shows the text.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.has(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test with the text it looked for.
        throw new AssertionError("no row " + text);
    }

    /**
     * Keeps the adapter's order, so the assertions also check ordering.
     */
    private static List<String> titles(List<Collection2> collections) {
        List<String> titles = new ArrayList<>();
        for (Collection2 collection : collections) {
            titles.add(collection.title);
        }
        return titles;
    }

    /**
     * Runs raw SQL and returns one string per row, its columns joined by single spaces; the cursor
     * is closed by try-with-resources even if an assertion inside fails.
     */
    private static List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = DatabaseHelper.database.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder(cursor.getString(0));
                for (int i = 1; i < cursor.getColumnCount(); i++) {
                    row.append(' ').append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
