/*
 * Routes an incoming VIEW link to the screen it names, and sends anything it can't route to the
 * home screen. onCreate first checks whether a language and country id are stored. If both are 0,
 * ResolveDeepLinkTask fetches them in the background, stores them and applies the locale, and only
 * then calls handleDeepLink. Otherwise handleDeepLink runs at once. handleDeepLink checks the
 * action, scheme, host and first path segment in that order. It then either forwards the original
 * link to a detail screen or parses a numeric id from the second segment for the AppNavigator
 * helpers.
 */
package com.eltelor;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import api.SocialApi;
import topics.TopicBundle;
import app.model.Dimensions;
import app.model.StartType;
import app.model.Topic;
import app.analytics.AppNavigator;
import app.settings.AppPreferences;
import app.model2.UrlSchemes;
import app.util2.LocaleUtils;

import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;

import app.ui.BaseActivity;
import logging.Logger2;

import java.util.List;

public class DeepLinkActivity extends BaseActivity {

    /**
     * Set in onCreate before any branch, and read both there and by ResolveDeepLinkTask after its
     * background call.
     */
    public AppPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        preferences = AppPreferences.getInstance(this);
        // Both ids must be 0 to trigger the fetch; a stored language with no country, or the
        // reverse, skips it and routes at once.
        if (preferences.getLanguageId() == 0 && preferences.getCountryId() == 0) {
            new ResolveDeepLinkTask().execute();
        } else {
            handleDeepLink();
        }
    }

    /**
     * Every exit either starts a screen or falls back to AppNavigator.startHome. It must run on
     * the main thread, because it starts activities; it is called from onCreate or from the task's
     * onPostExecute.
     */
    public final void handleDeepLink() {


        Intent appLinkIntent = getIntent();
        Logger2.log("###FBDeepLinkActivity: intent: " + appLinkIntent);

        // A launch without ACTION_VIEW, such as a plain launcher start, carries no link to route.
        if (appLinkIntent == null || !Intent.ACTION_VIEW.equals(appLinkIntent.getAction())) {
            AppNavigator.startHome(DeepLinkActivity.this);
            return;
        }

        Uri link = appLinkIntent.getData();
        Logger2.log("###FBDeepLinkActivity: intent: " + link);

        // Used only by the three topic cases, to mark those screens as opened from outside the
        // app.
        StartType startType = StartType.START_FROM_OUTSIDE;

        if (link == null) {
            AppNavigator.startHome(DeepLinkActivity.this);
            return;
        }

        String domain = link.getHost();
        String scheme = link.getScheme();
        List<String> path;
        String idString;
        int id;

        // The scheme must equal one of the two UrlSchemes names or "be", and the host must be one
        // of three exact strings; a "http" link to "m.newsapp.example", for example, fails the
        // host check and goes home.
        boolean isValidScheme = UrlSchemes.getSchemeName(2).equals(scheme) || UrlSchemes.getSchemeName(1).equals(scheme) || "be".equals(scheme);
        boolean isValidDomain = "www.newsapp.example".equals(domain) || "newsapp.example".equals(domain) || "link.example".equals(domain);

        if (!isValidScheme || !isValidDomain) {
            AppNavigator.startHome(DeepLinkActivity.this);
            return;
        }

        // check param 0
        path = link.getPathSegments();

        // A bare host such as newsapp.example/ has no segments, so there is nothing to switch on.
        if (path == null || path.isEmpty()) {
            AppNavigator.startHome(DeepLinkActivity.this);
            return;
        }

        // Catches anything the cases don't handle themselves, such as a failing startActivity, and
        // falls back to home.
        try {

            // Matching is case-sensitive and uses only the first segment; later segments are read
            // only by the id-based cases.
            switch (path.get(0)) {
                case "news":
                // No id is parsed here: the detail screen receives the whole link as intent data,
                // and the same holds for the user, source, trends and search cases.
                case "post": // post
                    // go to post detail
                    Intent postIntent = new Intent(DeepLinkActivity.this, PostDetailActivity.class);
                    postIntent.setAction(Intent.ACTION_VIEW);
                    postIntent.setData(link);
                    startActivity(postIntent);
                    finish();
                    break;
                case "user": // user
                    // go to user detail
                    Intent profileIntent = new Intent(DeepLinkActivity.this, ProfileUserActivity.class);
                    profileIntent.setAction(Intent.ACTION_VIEW);
                    profileIntent.setData(link);
                    startActivity(profileIntent);
                    finish();
                    // Runs after finish so the slide animation replaces the default transition for
                    // both the closing and the opening screen; only the user and source cases do
                    // this.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                    break;
                case "source": // source
                    // go to profile source
                    Intent sourceIntent = new Intent(DeepLinkActivity.this, ProfileSourceActivity.class);
                    sourceIntent.setAction(Intent.ACTION_VIEW);
                    sourceIntent.setData(link);
                    startActivity(sourceIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                    break;
                case "trends": // trends
                    // go to trend tab
                    Intent trendIntent = new Intent(DeepLinkActivity.this, ExploreMoreActivity.class);
                    trendIntent.setAction(Intent.ACTION_VIEW);
                    trendIntent.setData(link);
                    startActivity(trendIntent);
                    finish();
                    break;
                case "search": // search
                    // go to explore tab
                    Intent searchIntent = new Intent(DeepLinkActivity.this, SearchExploreActivity.class);
                    searchIntent.setAction(Intent.ACTION_VIEW);
                    searchIntent.setData(link);
                    startActivity(searchIntent);
                    finish();
                    break;
                case "city":
                    // For /city/42 the id is 42. A missing second segment throws
                    // IndexOutOfBoundsException, and /city/abc throws NumberFormatException; both
                    // are logged and lead home.
                    try {
                        // City
                        id = Integer.parseInt(path.get(1));
                        // go to city detail
                        AppNavigator.startCityFromOutside(DeepLinkActivity.this, id);
                        finish();
                    } catch (Exception err) {
                        Logger2.logException(err);
                        AppNavigator.startHome(DeepLinkActivity.this);
                    }
                    break;
                // For /topic/7 a Topic with id 7 and localState 3 is wrapped in a TopicBundle with
                // the outside start type. The mt and st cases build the same bundle with
                // localState 1 and 2.
                case "topic":
                    try {
                        idString = path.get(1);
                        id = Integer.parseInt(idString);
                        Topic topic = new Topic();
                        topic.id = id;
                        // TODO we might use an enum for those
                        topic.localState = 3;
                        TopicBundle dat = new TopicBundle();
                        dat.topic = topic;
                        dat.startType = startType;
                        AppNavigator.startTopic(DeepLinkActivity.this, dat);
                        finish();
                    } catch (Exception err) {
                        Logger2.logException(err);
                        AppNavigator.startHome(DeepLinkActivity.this);
                    }
                    break;
                case "mt":
                    try {
                        idString = path.get(1);
                        id = Integer.parseInt(idString);
                        Topic topic = new Topic();
                        topic.id = id;
                        // TODO we might use an enum for those
                        topic.localState = 1;
                        TopicBundle dat = new TopicBundle();
                        dat.topic = topic;
                        dat.startType = startType;
                        AppNavigator.startTopic(DeepLinkActivity.this, dat);
                        finish();
                    } catch (Exception err) {
                        Logger2.logException(err);
                        AppNavigator.startHome(DeepLinkActivity.this);
                    }
                    break;
                case "st":
                    try {
                        idString = path.get(1);
                        id = Integer.parseInt(idString);
                        Topic topic = new Topic();
                        topic.id = id;
                        // TODO we might use an enum for those
                        topic.localState = 2;
                        TopicBundle dat = new TopicBundle();
                        dat.topic = topic;
                        dat.startType = startType;
                        AppNavigator.startTopic(DeepLinkActivity.this, dat);
                        finish();
                    } catch (Exception err) {
                        Logger2.logException(err);
                        AppNavigator.startHome(DeepLinkActivity.this);
                    }
                    break;
                // Same parsing and fallback as the city case, but the id goes to the weather
                // screen.
                case "weather":
                    // go to weather
                    try {
                        // City
                        id = Integer.parseInt(path.get(1));
                        AppNavigator.startWeather(DeepLinkActivity.this, id);
                        finish();
                    } catch (Exception err) {
                        Logger2.logException(err);
                        AppNavigator.startHome(DeepLinkActivity.this);
                    }
                    break;
                // Unknown first segments, such as /about, go home.
                default:
                    AppNavigator.startHome(DeepLinkActivity.this);
            }
        } catch (Exception ex) {
            Logger2.logError(ex);
            AppNavigator.startHome(DeepLinkActivity.this);
        }
    }

    /**
     * Fetches the visitor's language and country ids off the main thread. On the main thread it
     * stores them and then routes the link.
     */
    public final class ResolveDeepLinkTask extends AsyncTask<Void, Integer, Dimensions> {
        @Override
        public final Dimensions doInBackground(Void... ids) {
            return SocialApi.getVisitorCountryLanguage();
        }

        @Override
        public final void onPostExecute(Dimensions response) {
            super.onPostExecute(response);

            // On a null response nothing is stored and handleDeepLink is never called, so no
            // screen is started from here.
            if (response != null) {
                // The Dimensions result carries the language id in width and the country id in
                // height.
                preferences.setLanguageId(response.width);
                preferences.setCountryId(response.height);

                // loaded session info
                LocaleUtils.applyLocale(DeepLinkActivity.this, response.width);

                // handle deep link
                handleDeepLink();
            }
        }
    }
}
