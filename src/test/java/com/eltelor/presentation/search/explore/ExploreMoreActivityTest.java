package com.eltelor.presentation.search.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.eltelor.AppHost;
import com.eltelor.DeepLinkActivity;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.search.SearchExploreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.SocialApi;

/**
 * Job 22: a trends link opens the "see more" list of trending keywords, loaded from the backend;
 * the search tab's people section opens the list of people, where a row's button follows one.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreMoreActivityTest {
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend().withEdition();

    @Test
    public void aTrendsLinkListsTheTrendingKeywordsAndThePeopleListFollows() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsapp.example/trends"));
        Intent toTrends = shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get()).getNextStartedActivity();
        ExploreMoreActivity trends = Robolectric.buildActivity(ExploreMoreActivity.class, toTrends).setup().get();
        AppHost.idleUntil(() -> !trends.peopleAdapter.trends.isEmpty());
        assertFalse(trends.peopleAdapter.trends.isEmpty());
        assertEquals("World", trends.peopleAdapter.trends.get(0).firstName);

        // From the search tab, the people section's "see more" lists people, and a row's button
        // follows one (get_user_profile.php counts one more followed account).
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        SearchExploreActivity search = AppHost.openSearch(home);
        AppHost.idleUntil(() -> !search.adapter.users.isEmpty());
        AppHost.layOut(search.videoPlayer, 480, 4000);
        // Row 6: the people section.
        Intent toPeople = AppHost.clickAndTake(search, search.videoPlayer.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.vSeeMore));
        ExploreMoreActivity people = Robolectric.buildActivity(ExploreMoreActivity.class, toPeople).setup().get();
        AppHost.idleUntil(() -> !people.usersAdapter.users.isEmpty());
        AppHost.layOut(people.recyclerView, 480, 4000);
        int last = people.usersAdapter.users.size() - 1;
        assertFalse(people.usersAdapter.users.get(last).isFollowed);
        int following = SocialApi.getUserProfile(people, "").followingCount;
        people.recyclerView.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.vBtnAction).performClick();
        AppHost.idleUntil(() -> SocialApi.getUserProfile(people, "").followingCount == following + 1);
    }
}
