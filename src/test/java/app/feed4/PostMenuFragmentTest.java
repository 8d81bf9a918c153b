package app.feed4;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.SocialApi;
import app.ads.PostStore;

/** Job 14: the post menu of a For You row: unfollow the post's source, share, delete the user's own post. */
@RunWith(RobolectricTestRunner.class)
public class PostMenuFragmentTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void theMenusUnfollowItemUnfollowsThePostsSource() throws Exception {
        PostStore.database.delete("social_post", null, null);
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        // Row 2: the Daily Planet's park story (row 0 is Ada's own post, row 1 an ad slot).
        View unfollow = menuItem(home, 2, home.getString(R.string.menu_title_unfollow_post));
        assertNotNull(unfollow);
        unfollow.performClick();
        // set_user_follow_user_source.php: Ada now follows only Bruno.
        AppHost.idleUntil(() -> SocialApi.getUserProfile(home, "").followingCount == 1);
    }

    @Test
    public void theMenusShareItemCountsTheShare() throws Exception {
        PostStore.database.delete("social_post", null, null);
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        View share = menuItem(home, 2, home.getString(R.string.share));
        assertNotNull(share);
        share.performClick();
        // set_share_post.php: the stand-in counts the park story's share.
        AppHost.idleUntil(() -> stored(1).contains("\"shares\":1"));
    }

    @Test
    public void theMenuOfTheUsersOwnPostDeletesIt() throws Exception {
        PostStore.database.delete("social_post", null, null);
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        // Row 0: Ada's own post 7 (the feed marks it "mine").
        View delete = menuItem(home, 0, home.getString(R.string.text_delete));
        assertNotNull(delete);
        delete.performClick();
        // delete_my_post.php: the stand-in no longer has the post.
        AppHost.idleUntil(() -> stored(7).contains("no such post"));
    }

    /** Opens the post menu of a For You row and returns its item with that title (null: none). */
    private static View menuItem(HomeActivity home, int row, String title) throws InterruptedException {
        Fragment forYou = home.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = forYou.requireView().findViewById(R.id.rv);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        AppHost.idleUntil(() -> !adapter.items.isEmpty() && list.getChildCount() > 0);
        list.scrollToPosition(row);
        AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.viewMenu).performClick();
        AppHost.idleUntil(() -> menu(forYou) != null && menu(forYou).getView() != null);

        RecyclerView items = menu(forYou).requireView().findViewById(R.id.rvMenuChat);
        AppHost.idleUntil(() -> items.getChildCount() > 0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (AppHost.has(items.getChildAt(i), title)) {
                return items.getChildAt(i);
            }
        }
        return null;
    }

    private String stored(int post) {
        try {
            return backend.server().api().call("get_post_details", new JSONObject().put("post", post).toString());
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static PostMenuFragment menu(Fragment forYou) {
        for (Fragment f : forYou.getChildFragmentManager().getFragments()) {
            if (f instanceof PostMenuFragment) {
                return (PostMenuFragment) f;
            }
        }
        return null;
    }
}
