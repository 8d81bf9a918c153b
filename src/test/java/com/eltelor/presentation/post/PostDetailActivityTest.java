/*
 * Robolectric test of the post detail screen opened from the For You feed. A second account likes
 * news item 1 through the API, and the signed-in account then opens home and taps the second feed
 * row. The test waits for the comments to load, checks the header row, pushes a hand-built
 * NativeAd into the header to check the ad icon, and opens the likers sheet to see the liking
 * account listed.
 */
package com.eltelor.presentation.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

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

import app.ads.PostStore;
import app.model2.User;
import app.post.CommentTarget;
import app.postdetail.PostDetailAdapter;
import app.reactions.ReactionSheet;

/**
 * Job 15: a post tapped in the For You feed is fetched from the backend and shown with its comments
 * (and the ad block under its body with the ad's icon).
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aPostTappedInTheFeedShowsItsBodyAndComments() throws Exception {
        // Bruno likes the news: its like count lists him.
        backend.server().api().call("email_verification_send_code", new JSONObject().put("email", "bruno@mail.example").toString());
        // The private key from the code exchange identifies the second account as "me" in the like
        // call below.
        String bruno = new JSONObject(backend.server().api().call("login_verification_check_code", new JSONObject().put("email", "bruno@mail.example")
                .put("code", backend.server().api().sentCode("bruno@mail.example")).toString())).getString("privateKey");
        // Liking news 1 makes the second account the one user the likers sheet is expected to
        // show.
        backend.server().api().call("set_user_like_post", new JSONObject().put("me", bruno).put("news", 1).toString());
        // The social_post table in PostStore's database is emptied before home is opened, so the
        // home screen starts from an empty table.
        PostStore.database.delete("social_post", null, null);
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        // forYouRow(home, 1) is the feed row at adapter position 1; tapping it starts
        // PostDetailActivity, whose intent is then captured.
        AppHost.forYouRow(home, 1).itemView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        PostDetailActivity screen = Robolectric.buildActivity(PostDetailActivity.class, opened).setup().get();

        // get_post_details.php gives the body, get_post_comments.php the comment rows.
        AppHost.idleUntil(() -> screen.adapter.items.stream().anyMatch(item -> ((CommentTarget) item).commentReplay != null));
        assertEquals("City council approves new riverside park in Springfield", screen.post.text);
        // Item 0 wraps the post itself, and equals must hold between it and screen.post.
        assertEquals(screen.post, ((CommentTarget) screen.adapter.items.get(0)).post);
        // Comment rows are the items whose commentReplay is set, which is why item 0, the post
        // row, is not picked here.
        CommentTarget comment = (CommentTarget) screen.adapter.items.stream()
                .filter(item -> ((CommentTarget) item).commentReplay != null).findFirst().get();
        assertEquals("Finally, a place to walk the dog!", comment.commentReplay.text);

        // The like count opens the likers (ReactionSheet): get_liked_news_post.php's users.
        AppHost.idleUntil(() -> screen.recyclerView.findViewHolderForAdapterPosition(0) instanceof PostDetailAdapter.PostViewHolder);
        // The header holder exists only after the RecyclerView lays out its rows, which is why the
        // wait above checks its type.
        PostDetailAdapter.PostViewHolder header = (PostDetailAdapter.PostViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("City council approves new riverside park in Springfield", header.newsDesc.getText().toString());
        // An ad loaded for the block under the body shows its icon (the stand-in serves none).
        Drawable icon = new ColorDrawable(Color.RED);
        // assertSame shows that the exact drawable the ad's Image returned is the one set on
        // adLogo, not a copy.
        header.bindAd(adWithIcon(icon));
        assertSame(icon, header.adLogo.getDrawable());
        // The click shows a ReactionSheet tagged with its class's canonical name, which likers()
        // looks up.
        header.likeCount.performClick();
        // The sheet, its adapter and its user list all fill in stages, so all three are checked to
        // avoid a null dereference while waiting.
        AppHost.idleUntil(() -> likers(screen) != null && likers(screen).adapter != null && !likers(screen).adapter.users.isEmpty());
        List<String> names = new ArrayList<>();
        for (User user : likers(screen).adapter.users) {
            names.add(user.name);
        }
        // Exactly one liker is expected, the account that liked the news above.
        assertEquals(List.of("Bruno Writer"), names);
    }

    /**
     * adWithIcon builds a NativeAd with fixed text, no media content and an icon that returns the
     * given drawable; the icon is all the check above relies on.
     */
    private static NativeAd adWithIcon(Drawable icon) {
        return new NativeAd() {
            @Override public String getHeadline() { return "Ferry times"; }
            @Override public String getBody() { return "Daily crossings"; }
            @Override public String getCallToAction() { return "Open"; }
            @Override public String getAdvertiser() { return "Harbour Lines"; }
            @Override public MediaContent getMediaContent() { return null; }
            @Override public void destroy() { }
            @Override public Image getIcon() {
                return new Image() {
                    @Override public Drawable getDrawable() { return icon; }
                    @Override public Uri getUri() { return null; }
                };
            }
        };
    }

    /**
     * likers returns null until the sheet has been added to the fragment manager.
     */
    private static ReactionSheet likers(PostDetailActivity screen) {
        return (ReactionSheet) screen.getSupportFragmentManager().findFragmentByTag(ReactionSheet.class.getCanonicalName());
    }
}
