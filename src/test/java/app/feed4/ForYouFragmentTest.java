package app.feed4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.MainActivity;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.PostStore;
import app.comment3.CommentFormSheet;
import app.model.FollowData;
import app.model.Post2;
import app.model.User;

/** Job 10: the For You feed, home tab 0. */
@RunWith(RobolectricTestRunner.class)
public class ForYouFragmentTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void theFirstTabListsThePersonalisedFeedFollowedAccountsFirst() throws Exception {
        // A first run: no posts cached from an earlier test (the app's database handle outlives a
        // test in this JVM), so the feed request excludes none.
        PostStore.database.delete("social_post", null, null);
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        Fragment tab = home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(tab instanceof ForYouFragment);
        RecyclerView list = tab.requireView().findViewById(R.id.rv);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        AppHost.idleUntil(() -> !adapter.items.isEmpty());

        // for_you.php ranks what Ada follows (her topic World, her city, Bruno, the Daily Planet)
        // before the rest, newest first; the list puts ad rows between the posts.
        List<Long> ids = new ArrayList<>();
        List<String> suggested = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Post2 post = adapter.items.get(i);
            int rowType = adapter.getItemViewType(i);
            if (rowType == 1 || rowType == 2) {
                ids.add(post.id);
            }
            for (Object user : rowType == 3 ? post.attachments : List.of()) {
                suggested.add(((User) user).name);
            }
            for (Object topic : rowType == 4 ? post.reactions : List.of()) {
                suggested.add(((FollowData) topic).trackingTopicRoom.title);
            }
        }
        assertEquals(Arrays.asList(7L, 1L, 4L, 6L, 2L, 3L, 5L), ids);
        // The first page's inline rows (users, then topics to follow): what she doesn't follow.
        assertEquals(Arrays.asList("Chen Private", "Tech Wire", "Sports Desk", "Technology", "Sports"), suggested);
        TextView why = list.getChildAt(0).findViewById(R.id.txtViewWhyStr);
        assertEquals("World", why.getText().toString());
        // The row shows the post's text.
        assertEquals("The new park will be great for morning runs",
                ((TextView) list.getChildAt(0).findViewById(R.id.textViewNewsDesc)).getText().toString());
        // Post 6 is there for its cloud topic, which she doesn't follow: its reason offers a follow.
        View row6 = AppHost.forYouRow(home, 6).itemView;
        assertEquals("Champions Cup", ((TextView) row6.findViewById(R.id.txtViewWhyStr)).getText().toString());
        assertEquals(View.VISIBLE, row6.findViewById(R.id.viewFollowWhy).getVisibility());
    }

    @Test
    public void thePostButtonStillOpensTheFormAfterTheUserLeavesAndComesBack() throws Exception {
        AppHost.signIn(backend.server(), "ada@mail.example");
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class,
                AppStart.nextStarted(Robolectric.buildActivity(MainActivity.class).setup().get())).setup();
        Fragment tab = screen.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(tab instanceof ForYouFragment);
        // She switches to another app and back; the screen is not recreated.
        screen.pause().stop().restart().start().resume();
        screen.get().postButton.performClick();
        String sheet = CommentFormSheet.class.getCanonicalName();
        AppHost.idleUntil(() -> tab.getChildFragmentManager().findFragmentByTag(sheet) != null);
        assertTrue(tab.getChildFragmentManager().findFragmentByTag(sheet) instanceof CommentFormSheet);
    }
}
