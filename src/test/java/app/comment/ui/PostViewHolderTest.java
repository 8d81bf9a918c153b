package app.comment.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.SocialApi;
import app.ads.PostStore;
import app.feed4.FeedAdapter;
import app.model.PostType;
import backend.BackendServer;

/** Job 9: acting on a post in a feed: the like button of a For You row. */
@RunWith(RobolectricTestRunner.class)
public class PostViewHolderTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.installProviders();
        server = BackendServer.start();
        System.setProperty("eltelor.api.base", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("eltelor.api.base");
        server.stop();
    }

    @Test
    public void theLikeButtonCountsTheLikeOnTheRowAndOnTheServer() throws Exception {
        PostStore.database.delete("social_post", null, null);
        HomeActivity home = AppHost.openHome(server, "ada@mail.example");
        RecyclerView list = home.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        AppHost.idleUntil(() -> !adapter.items.isEmpty() && list.getChildCount() > 0);
        long postId = adapter.items.get(0).id;
        TextView likes = list.getChildAt(0).findViewById(R.id.txtViewLike);
        assertEquals("0", likes.getText().toString());

        list.getChildAt(0).findViewById(R.id.vLike).performClick();
        AppHost.idleUntil(() -> "1".contentEquals(likes.getText()));
        // set_user_like_post.php: the post's details now count Ada's like.
        AppHost.idleUntil(() -> SocialApi.getPostDetails(postId, home, PostType.POST).likeCount == 1);
    }
}
