package com.eltelor;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.SocialApi;
import app.feed4.FeedAdapter;
import app.menu.DrawerMenuAdapter;
import app.model.PostType;
import app.model.User;
import app.model.SignUpResponse;
import app.model2.UserProfile;
import app.net.ApiClient;
import app.settings.AppPreferences;
import backend.BackendServer;

/**
 * What the device does at start-up that Robolectric's host leaves out: it installs the manifest's
 * content providers (that is how the Facebook SDK initialises itself). Tests that start the app
 * call installProviders() before they build its first activity; it also drops the app's singletons
 * that an earlier test in the same JVM made, as a new process would.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * The backend stand-in around each test that starts the app: installs the providers, starts
     * the stand-in and points the app at it (eltelor.api.base); clears that and stops it after.
     */
    public static final class Backend extends ExternalResource {

        private BackendServer server;
        private boolean edition;

        /** Also stores language 1 and country 1, the edition a visitor has picked. */
        public Backend withEdition() {
            edition = true;
            return this;
        }

        public BackendServer server() {
            return server;
        }

        /** The names the stand-in lists as followed by this user at this endpoint. */
        public String followed(String endpoint, User user, JSONObject query) {
            try {
                JSONArray list = new JSONArray(server.api().call(endpoint, query.put("me", user.privateKey).toString()));
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < list.length(); i++) {
                    if (list.getJSONObject(i).getBoolean("followed")) {
                        names.append(list.getJSONObject(i).getString("name")).append(' ');
                    }
                }
                return names.toString();
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        protected void before() throws Throwable {
            installProviders();
            server = BackendServer.start();
            System.setProperty("eltelor.api.base", server.baseUrl());
            if (edition) {
                AppPreferences.getInstance(RuntimeEnvironment.getApplication()).prefs.edit()
                        .putInt(" com.eltelor.KEY_LANGUAGE", 1).putInt(" com.eltelor.KEY_COUNTRY_ID", 1).commit();
            }
        }

        @Override
        protected void after() {
            System.clearProperty("eltelor.api.base");
            server.stop();
        }
    }

    public static void installProviders() throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        // A new process holds none of the app's singletons: drop those an earlier test made.
        AppPreferences.INSTANCE = null;
        app.settings3.AppSettings.instance = null;
        app.settings.SettingsDatabase.instance = null;
        app.database.DatabaseHelper.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo providerInfo : info.providers) {
                ContentProvider provider = (ContentProvider) Class.forName(providerInfo.name)
                        .getDeclaredConstructor().newInstance();
                provider.attachInfo(app, providerInfo);
            }
        }
    }

    /**
     * Signs in as the e-mail sign-up screen does (SignUpEmailVerificationActivity's SendCodeTask,
     * VerifyCodeTask and UserSessionTask): the code the stand-in mailed, then the stored user with
     * the session key, and the profile's name, language and country.
     */
    public static User signIn(BackendServer server, String email) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        ApiClient.buildEncryptedRequest("https://service.example/data/social/v01/email_verification_send_code.php",
                new JSONObject().put("email", email), 5);
        SignUpResponse login = (SignUpResponse) SocialApi.verifyLoginCode(activity, email,
                server.api().sentCode(email), "", "").data;
        User user = new User();
        user.email = email;
        user.privateKey = login.privateKey;
        User.saveUser(activity, user);
        UserProfile profile = SocialApi.getUserProfile(activity, "");
        user.name = profile.fullName;
        user.userName = profile.username;
        user.photo = profile.photo;
        User.saveUser(activity, user);
        AppPreferences.getInstance(activity).setCountryId(profile.defaultCountry);
        AppPreferences.getInstance(activity).setLanguageId(profile.defaultLanguage);
        return user;
    }

    /**
     * Signs in and starts the app as its launch router does for that user: HomeActivity, once it
     * has restored its tab (100 ms after onResume).
     */
    public static HomeActivity openHome(BackendServer server, String email) throws Exception {
        signIn(server, email);
        Intent routed = AppStart.nextStarted(Robolectric.buildActivity(MainActivity.class).setup().get());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, routed).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return home;
    }

    /**
     * The row of this post (not an ad slot) in the For You feed that home shows first, scrolled
     * into view once the feed has loaded.
     */
    public static RecyclerView.ViewHolder forYouRow(HomeActivity home, long postId) throws InterruptedException {
        RecyclerView feed = home.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv);
        FeedAdapter adapter = (FeedAdapter) feed.getAdapter();
        idleUntil(() -> !adapter.items.isEmpty() && feed.getChildCount() > 0);
        int row = 0;
        while (adapter.items.get(row).id != postId || adapter.items.get(row).postType == PostType.ADS) {
            row++;
        }
        int at = row;
        feed.scrollToPosition(at);
        idleUntil(() -> feed.findViewHolderForAdapterPosition(at) != null);
        return feed.findViewHolderForAdapterPosition(at);
    }

    /** The home pager's page now shown (ViewPager2 tags each page's fragment "f" + its item id). */
    public static Fragment currentTab(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("f" + home.pagerAdapter.getItemId(home.viewPager.getCurrentItem()));
    }

    /**
     * Taps the home drawer's entry with this id (ItemMeta.id) and takes the intent it starts.
     */
    public static Intent clickDrawerEntry(HomeActivity home, int id) throws InterruptedException {
        RecyclerView menu = home.sidebarMenu;
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 4000);
        DrawerMenuAdapter adapter = (DrawerMenuAdapter) menu.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.items.get(i).id == id) {
                return clickAndTake(home, menu.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        throw new AssertionError("no drawer entry " + id);
    }

    /**
     * Taps the view and takes the intent the tap starts (waiting for it); what the screen started
     * on its own before is not the user's doing and is dropped.
     */
    public static Intent clickAndTake(Activity from, View view) throws InterruptedException {
        dropStarted(from);
        view.performClick();
        idleUntil(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /**
     * Taps the home bottom bar's activities item and builds the activities screen it starts;
     * what either screen started on its own is dropped.
     */
    public static UserActivitiesActivity openActivitiesPage(HomeActivity home) {
        dropStarted(home);
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.page_activities);
        Intent toActivities = Shadows.shadowOf(home).getNextStartedActivity();
        if (!UserActivitiesActivity.class.getName().equals(toActivities.getComponent().getClassName())) {
            throw new AssertionError("the activities item started " + toActivities);
        }
        UserActivitiesActivity activities = Robolectric.buildActivity(UserActivitiesActivity.class, toActivities).setup().get();
        dropStarted(activities);
        return activities;
    }

    /** Taps the home bottom bar's search item and builds the search screen it starts. */
    public static SearchExploreActivity openSearch(HomeActivity home) {
        home.findViewById(R.id.page_search).performClick();
        return Robolectric.buildActivity(SearchExploreActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static void dropStarted(Activity activity) {
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) {
            // started before the user's tap
        }
    }

    /** Lays the view out at exactly this size, as a screen of that size would. */
    public static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Whether the view, or a view inside it, shows the text. */
    public static boolean has(View view, String text) {
        return showing(view, text) != null;
    }

    /** The view, or the view inside it, that shows the text; null if none does. */
    public static View showing(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = showing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A user's pull: the layout shows its spinner, then tells its listener, as a drag does. */
    public static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the condition never held");
        }
    }
}
