package com.eltelor.presentation.search.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.eltelor.AppHost;
import com.eltelor.DeepLinkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 22: a trends link opens the "see more" list of trending keywords, loaded from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreMoreActivityTest {
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend().withEdition();

    @Test
    public void aTrendsLinkListsTheTrendingKeywords() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsapp.example/trends"));
        Intent toTrends = shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get()).getNextStartedActivity();
        ExploreMoreActivity trends = Robolectric.buildActivity(ExploreMoreActivity.class, toTrends).setup().get();
        AppHost.idleUntil(() -> !trends.peopleAdapter.trends.isEmpty());
        assertFalse(trends.peopleAdapter.trends.isEmpty());
        assertEquals("World", trends.peopleAdapter.trends.get(0).firstName);
    }
}
