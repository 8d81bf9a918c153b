/*
 * Builds and runs the app's home screen: a four-tab pager with either a navigation drawer on
 * phones or side panels with follow suggestions on tablets, plus a sidebar profile and a bottom
 * navigation bar. onCreate reads the launching intent for a tab to open and for content shared
 * into the app, restores the last tab from preferences, wires the views, starts background loads
 * and then runs the permission, app-update, review and share-dialog prompts. onResume and onPause
 * bracket the upload-status receiver and save the selected tab. The tab choice, the one-time
 * location prompt and the prompt timing all rest on values kept in the shared preferences.
 */
package com.eltelor.presentation.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import api.SocialApi;

import app.comment3.DraftPost;
import app.comment3.UploadState;

import app.comment2.CallbackAdapter;
import app.comment2.ClickHandler;
import app.comment2.MultiClickListener;

import app.dispatch.RunnableDispatcher;
import app.dispatch.ViewActionHandler;
import app.dispatch.ViewClickDispatcher;
import app.dispatch.ViewClickHandler;

import app.feed4.MediaFactory;
import app.feed4.TopicSuggestionAdapter;

import app.dialog.ShareFriendsDialog;

import app.menu.DrawerMenuAdapter;
import app.menu.UserToFollowAdapter;

import app.model.ElteLorResponse;
import app.model.Post;
import app.model2.UserProfile;
import app.model.TabsNavigation;
import app.model.User;

import app.settings.AppPreferences;

import app.ui.glue.DeferredTask;
import app.ui.glue.ReviewRequestHandler;
import app.ui.glue.UpdateCheckHandler;

import app.ui.callbacks.CallbackDispatcher;
import app.ui.callbacks.HomePagerAdapter;
import app.ui.callbacks.HomeTabListener;

import app.ui.nav.MainNavActivity;

import app.deeplink.AppHelper;
import app.util2.DialogFactory;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import app.weather.CallbackHandler;

import com.eltelor.presentation.posting.PostingService;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import logging.Logger2;
import app.model.AppMappers;

/**
 * One activity serves two layouts: the tablet branch looks up the side-panel views, while the
 * phone branch looks up only the drawer, so each layout leaves the other's fields null.
 */
public class HomeActivity extends MainNavActivity {

    /**
     * Tab index 0, the first of the four tabs. It is the fallback when the intent or the saved
     * preferences name no tab, and the tab forced when a shared draft is open.
     */
    public static final int DEFAULT_VALUE = 0;

    /** The same fallback tab under the name the home glue and the tab listeners read. */
    public static final int DEFAULT_TAB = DEFAULT_VALUE;

    /** The state value the permission callback reads; no other is defined. */
    public static final int DEFAULT_STATE = 0;

    /**
     * Only used on phones, where tapping it gets a click dispatcher.
     */
    public ImageView profileImage;

    /**
     * These side-panel views are looked up only on tablets and stay null on phones.
     */
    public View usersToFollowSection;
    public View topicsToFollowSection;
    public View viewMoreTopics;
    public View viewMoreUsers;
    public View loginSection;
    public RecyclerView topicsToFollowList;
    public RecyclerView usersToFollowList;
    /**
     * Created only in the tablet branch of onCreate; the topic and user tasks that fill them are
     * started only on tablets for a logged-in user.
     */
    public TopicSuggestionAdapter topicSuggestionAdapter;
    public UserToFollowAdapter userToFollowAdapter;

    /**
     * Shown and hidden by the upload broadcasts and resynced from PostingService.running in each
     * onResume.
     */
    public ProgressBar uploadProgress;

    /**
     * Holds the four tab entries and their ids, filled in onCreate after the pager and mediator
     * are set up.
     */
    public HomePagerAdapter pagerAdapter;
    public AppPreferences appPreferences;
    // The same preferences under the name the tab restore and the update prompt read.
    public AppPreferences prefs;

    public ViewPager2 viewPager;

    public TabLayout tabLayout;

    public View postButton;

    /**
     * Found only in the phone layout; on tablets it stays null, and that null is handed to the
     * drawer menu adapter.
     */
    public DrawerLayout drawerLayout;

    /**
     * Taken from the launching intent's boolean extra and passed to the pager adapter.
     */
    public boolean resetActivity = false;

    public RecyclerView sidebarMenu;

    public ImageView sidebarUserPhoto;

    public View sidebarUserProfile;

    public View sidebarSignIn;

    public Button sidebarSignInButton;

    public TextView sidebarFullName;
    public TextView sidebarUserName;

    public TextView sidebarFollowingCount;
    public TextView sidebarFollowersCount;

    /**
     * Besides navigation, it is the anchor view for the upload result snackbars.
     */
    public BottomNavigationView bottomNav;

    /**
     * Loaded once in onCreate; it may be null, and the sidebar name, the profile load and the
     * token upload all check for that.
     */
    public User user;

    public Callback callback;

    /**
     * Non-null only when onCreate found an ACTION_SEND intent with a non-empty type. It forces the
     * first tab, reaches the pager adapter, and skips the delayed runnable in onResume.
     */
    public DraftPost draftPost;

    /**
     * Update manager created in onCreate; it is queried for update info in onCreate and again on
     * every onResume.
     */
    public AppUpdateManager configClient;

    /**
     * Created in onCreate with the sign-in label and dismissed in every onPause.
     */
    public AlertDialog progressDialog;

    /**
     * Review manager created in onCreate; it starts the review flow once at least a day has passed
     * since the stored first visit.
     */
    public ReviewManager dataFetcher;

    /**
     * The profile load started when the drawer opens; HomeDrawerToggle cancels it when it closes.
     */
    public AsyncTask profileTask;


    public interface Callback {
        void onAction();
    }

    /**
     * Loads the signed-in user's profile off the main thread and writes the follow counts into the
     * sidebar. onCreate starts it only when a user is stored.
     */
    public final class ProfileLoadTask extends AsyncTask<String, String, UserProfile> {
        @Override
        public final UserProfile doInBackground(String... params) {
            // The string params are ignored, and an empty string is passed as the second argument.
            return SocialApi.getUserProfile(HomeActivity.this, "");
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(UserProfile result) {
            super.onPostExecute(result);
            try {
                // followingCount and followersCount fill the sidebar counts. A null
                // result throws, the exception is swallowed, and the counts keep their previous
                // text.
                sidebarFollowingCount.setText("" + result.followingCount);
                sidebarFollowersCount.setText("" + result.followersCount);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Uploads the stored push token, with the check run on the background thread.
     */
    public final class FcmTokenTask extends AsyncTask<Void, Void, ElteLorResponse> {
        @Override
        public final ElteLorResponse doInBackground(Void... params) {
            String fcmToken = appPreferences.getFcmToken(HomeActivity.this);
            // A token is sent only when all three hold: the stored token is non-empty, a user is
            // loaded, and that user's private key is non-empty. Otherwise the task ends with null.
            if (!fcmToken.isEmpty() && user != null && !user.privateKey.isEmpty()) {
                return SocialApi.saveFcmToken(HomeActivity.this, fcmToken);
            }
            return null;
        }

        /**
         * The server response is not used.
         */
        @Override
        public final void onPostExecute(ElteLorResponse result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Fills the tablet's topic suggestions panel.
     */
    public final class TopicsToFollowTask extends AsyncTask<Void, Void, List> {
        /**
         * Lets code given this task reach the activity.
         */
        public final HomeActivity outer = HomeActivity.this;

        @Override
        public final List doInBackground(Void... params) {
            return SocialApi.getForYouCloudTopics(HomeActivity.this);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            // An empty list hides the whole section, so no empty panel is left on screen.
            if (result.isEmpty()) {
                ViewUtils.hide(topicsToFollowSection);
            } else {
                ViewUtils.show(topicsToFollowSection);
                topicSuggestionAdapter.setTopics(result);
                // The "view more" listener is attached only when at least one topic came back.
                viewMoreTopics.setOnClickListener(new ViewClickHandler(1, this));
            }
        }
    }

    /**
     * The user suggestions counterpart of the topics task, with the same hide-on-empty rule for
     * its section.
     */
    public final class ForYouUsersTask extends AsyncTask<Void, List<User>, List<User>> {
        public final HomeActivity outer = HomeActivity.this;

        @Override
        public final List<User> doInBackground(Void... params) {
            return SocialApi.getForYouUsers(HomeActivity.this);
        }

        @Override
        public final void onPostExecute(List<User> result) {
            super.onPostExecute(result);
            if (result.isEmpty()) {
                ViewUtils.hide(usersToFollowSection);
            } else {
                ViewUtils.show(usersToFollowSection);
                userToFollowAdapter.setUsers(result);
                viewMoreUsers.setOnClickListener(new ViewActionHandler(2, this));
            }
        }
    }

    /**
     * Receives local upload-status broadcasts while the activity is resumed. It is registered in
     * onResume and unregistered in onPause.
     */
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context ctx, Intent intent) {
            try {
                // Any other action, or a null intent, is ignored.
                if (intent == null || !"com.example.hmo.bns.ACTION_POST_STATUS".equals(intent.getAction())) {
                    return;
                }
                // A missing extra gives a null status; the ordinal call then throws, and the catch
                // below logs it.
                UploadState status = (UploadState) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_STATUS");
                int ordinal = status.ordinal();

                // Ordinal 0 shows the progress bar. Ordinals 1 and 2 hide it and show the success
                // or the error snackbar. Ordinal 3 only hides it, and any other ordinal changes
                // nothing.
                if (ordinal == 0) {
                    ViewUtils.show(uploadProgress);
                } else if (ordinal == 1) {
                    ViewUtils.hide(uploadProgress);
                    AppUtils.showSnackbar(bottomNav, getString(com.eltelor.R.string.success_post_upload));
                } else if (ordinal == 2) {
                    ViewUtils.hide(uploadProgress);
                    AppUtils.showSnackbar(bottomNav, getString(com.eltelor.R.string.error_post_upload));
                } else if (ordinal == 3) {
                    ViewUtils.hide(uploadProgress);
                }
            } catch (Exception ex) {
                Logger2.error(ex);
            }
        }
    };

    /**
     * The order matters: preferences and the intent tab are handled before the initial tab is
     * read, the draft must exist before the pager adapter is built, and the prompts run last
     * because the share-dialog block can return early.
     */
    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        this.setContentView(com.eltelor.R.layout.activity_home);
        user = User.loadUser(this);

        appPreferences = AppPreferences.getInstance(this);
        prefs = appPreferences;

        // The application context is used when available, and the activity only when
        // getApplicationContext returns null.
        Context applicationContext = getApplicationContext();
        Context context = applicationContext == null ? this : applicationContext;
        // Both Play clients are built on the context chosen just above.
        configClient = AppUpdateManagerFactory.create(context);
        dataFetcher = ReviewManagerFactory.create(context);

        final Intent intent = this.getIntent();
        try {
            // The extra falls back to tab 0 when absent, but only an extra that is actually
            // present is stored.
            int latestTab = intent.getIntExtra("com.example.hmo.bns.KEY_TAB", DEFAULT_VALUE);
            // Only a tab the intent names replaces the one onPause saved.
            if (intent.hasExtra("com.example.hmo.bns.KEY_TAB")) {
                // The value written here is read back a few steps later as the initial tab.
                SharedPreferences.Editor edit = this.appPreferences.prefs.edit();
                edit.putInt("com.eltelor.KEY_LATEST_HOME_TAB", latestTab);
                edit.commit();
            }
        } catch (Exception ex) {}

        // Check for shared content (ACTION_SEND)
        try {
            // A draft is built only for ACTION_SEND. Any failure while reading the extras is
            // logged, and the screen still opens.
            final Intent shareIntent = this.getIntent();
            Logger2.log(shareIntent.toString());
            if ("android.intent.action.SEND".equals(shareIntent.getAction())) {
                final String type = shareIntent.getType();
                // A draft is created for any non-empty type, so an unmatched type still yields an
                // empty draft and still forces tab 0.
                if (!type.isEmpty()) {
                    this.draftPost = new DraftPost();
                    // Image types keep the stream URI as the draft photo; a missing stream leaves
                    // the photo unset.
                    if (type.contains("image/")) {
                        final Uri parcelableExtra = shareIntent.getParcelableExtra("android.intent.extra.STREAM");
                        if (parcelableExtra != null) {
                            this.draftPost.photo = parcelableExtra.toString();
                        }
                    } else if (type.equals("text/plain")) {
                        final String stringExtra = shareIntent.getStringExtra("android.intent.extra.TEXT");
                        this.draftPost.text = stringExtra;
                    } else if (type.contains("video/")) {
                        final Uri parcelableExtra = shareIntent.getParcelableExtra("android.intent.extra.STREAM");
                        if (parcelableExtra != null) {
                            Logger2.log(parcelableExtra.toString());
                            this.draftPost.city = parcelableExtra.toString();
                            // The posting screen (opened from the Following tab) restores a draft's
                            // video from url, so the URI is kept there too.
                            this.draftPost.url = parcelableExtra.toString();
                        }
                    }
                }
            }
        } catch (Exception shareError) {
            Logger2.error(shareError);
        }

        this.viewPager = (ViewPager2) this.findViewById(com.eltelor.R.id.pager);
        this.tabLayout = (TabLayout) this.findViewById(com.eltelor.R.id.tabs);
        this.postButton = this.findViewById(com.eltelor.R.id.vPost);
        this.uploadProgress = (ProgressBar) this.findViewById(com.eltelor.R.id.progressBarUpload);
        this.profileImage = (ImageView) this.findViewById(com.eltelor.R.id.imgViewUserProfile);
        this.sidebarUserPhoto = (ImageView) this.findViewById(com.eltelor.R.id.vSidebarImgUserPhoto);
        this.sidebarFullName = (TextView) this.findViewById(com.eltelor.R.id.vSidebarTextFullName);
        this.sidebarFollowingCount = (TextView) this.findViewById(com.eltelor.R.id.vSidebarTextNbFollowing);
        this.sidebarFollowersCount = (TextView) this.findViewById(com.eltelor.R.id.vSidebarTextNbFollowers);
        this.sidebarUserName = (TextView) this.findViewById(com.eltelor.R.id.vSidebarTextUserName);
        this.sidebarMenu = (RecyclerView) this.findViewById(com.eltelor.R.id.rvSidebarMenu);
        this.sidebarUserProfile = (View) this.findViewById(com.eltelor.R.id.vSidebarUserProfile);
        this.sidebarSignIn = (View) this.findViewById(com.eltelor.R.id.vSidebarSignIn);
        this.sidebarSignInButton = (Button) this.findViewById(com.eltelor.R.id.vSidebarBtnSignIn);

        // Built once here and reused; onPause dismisses it.
        this.progressDialog = DialogFactory.create(this, this.getString(com.eltelor.R.string.sign_in));

        // The tablet check picks which set of views exists in the inflated layout.
        if (AppUtils.isTablet(this)) { // Layout with side panels
            loginSection = (View) this.findViewById(com.eltelor.R.id.vLogin);
            usersToFollowList = (RecyclerView) this.findViewById(com.eltelor.R.id.rvUserToFollow);
            topicsToFollowList = (RecyclerView) this.findViewById(com.eltelor.R.id.rvTopicsToFollow);
            usersToFollowSection = (View) this.findViewById(com.eltelor.R.id.vUserToFollow);
            topicsToFollowSection = (View) this.findViewById(com.eltelor.R.id.vTopicToFollow);
            viewMoreTopics = this.findViewById(com.eltelor.R.id.viewMoreTopics);
            viewMoreUsers = this.findViewById(com.eltelor.R.id.viewMoreUsers);
        } else { // Layout with navigation drawer
            this.drawerLayout = (DrawerLayout) this.findViewById(com.eltelor.R.id.drawer);
        }

        // Determine initial tab position
        int initialTab = (draftPost != null) ? DEFAULT_VALUE : this.appPreferences.prefs.getInt("com.eltelor.KEY_LATEST_HOME_TAB", DEFAULT_VALUE);

        // Setup tabs and pager
        this.tabLayout.setScrollPosition(initialTab, 0.0f, true, true);
        this.viewPager.setCurrentItem(initialTab);
        this.tabLayout.setSelected(true);
        this.bottomNav = (BottomNavigationView) this.findViewById(com.eltelor.R.id.bottomNavigationView);

        // Marks the home item before setupBottomNav wires the bar.
        this.bottomNav.setSelectedItemId(com.eltelor.R.id.page_home);
        this.setupBottomNav(this.bottomNav);

        // Read before the adapter is built, because the adapter's constructor takes it.
        this.resetActivity = this.getIntent().getBooleanExtra("com.example.hmo.bns.KEY_RESET_ACTIVITY", false);

        // Define the tabs data
        ArrayList<TabsNavigation> tabs = new ArrayList<>();
        // The ids 1 to 4 and the labels feed the tab mediator and the pager adapter in this order.
        tabs.add(new TabsNavigation(1, getString(com.eltelor.R.string.for_you)));
        tabs.add(new TabsNavigation(2, getString(com.eltelor.R.string.text_following)));
        tabs.add(new TabsNavigation(3, getString(com.eltelor.R.string.headlines)));
        tabs.add(new TabsNavigation(4, getString(com.eltelor.R.string.stands)));

        // The draft goes to the adapter so a page can pick it up.
        this.pagerAdapter = new HomePagerAdapter(this, this.resetActivity, this.draftPost);

        final ViewPager2 pager = viewPager;
        viewPager.setAdapter(pagerAdapter);

        // ViewPager2's first child is its internal RecyclerView.
        final RecyclerView.LayoutManager layoutManager = ((RecyclerView) viewPager.getChildAt(0)).getLayoutManager();
        if (layoutManager != null) {
            // With prefetch off and a view cache of zero, pages next to the current one are
            // neither built ahead nor kept around once off screen.
            layoutManager.setItemPrefetchEnabled(false);
        }
        final RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);
        if (rv != null) {
            rv.setItemViewCacheSize(0);
        }

        // Tab selections go to the home tab listener, which reads DEFAULT_TAB.
        this.tabLayout.addOnTabSelectedListener(new HomeTabListener(this));

        // Links the tab strip to the pager, labelling tabs through a callback adapter built on the
        // tab list.
        new TabLayoutMediator(tabLayout, viewPager, new CallbackAdapter(1, tabs)).attach();

        // Scale the touch slop of the pager's inner RecyclerView by six via reflection
        try {
            final ViewPager2 theTab = pager;
            final Field declaredField = ViewPager2.class.getDeclaredField("mRecyclerView");
            declaredField.setAccessible(true);

            final RecyclerView innerRecyclerView = (RecyclerView) declaredField.get(theTab);

            final Field declaredField2 = RecyclerView.class.getDeclaredField("mTouchSlop");
            declaredField2.setAccessible(true);

            // A drag must now travel six times as far before the inner list treats it as a page
            // swipe. For example, a slop of 16 pixels becomes 96, which keeps vertical gestures
            // inside a page from switching tabs.
            declaredField2.set(innerRecyclerView, ((Integer) declaredField2.get(innerRecyclerView)) * 6);

        } catch (final NoSuchFieldException noSuchField) {
            // If either private field is missing or inaccessible, the stack trace is printed and
            // the default slop stays.
            noSuchField.printStackTrace();
        } catch (final IllegalAccessException illegalAccess) {
            illegalAccess.printStackTrace();
        }

        HomePagerAdapter adapter = this.pagerAdapter;

        // The adapter's lists are cleared first, so running this again cannot add the tabs twice.
        adapter.items.clear();
        for (final TabsNavigation tab : tabs) {
            adapter.items.add(tab);
            // Each id is the tab object's hash code, kept in step with items by index.
            adapter.itemIds.add(Long.valueOf((long) tab.hashCode()));
        }
        // Adding to the lists directly needs this call for the pager to redraw its pages.
        adapter.notifyDataSetChanged();

        // Setup UI sections based on screen mode
        if (!AppUtils.isTablet(this)) {
            // Setup Hamburger Menu Toggle
            final HomeDrawerToggle drawerToggle = new HomeDrawerToggle(this, this, this.drawerLayout);
            // Phone only: the drawer listener is the toggle that, per the field comment, also
            // starts and cancels the profile load as the drawer opens and closes.
            drawerLayout.addDrawerListener(drawerToggle);

            // Sync the toggle indicator with the current drawer state
            drawerToggle.syncState();

            // Profile image click handler
            this.profileImage.setOnClickListener(new ViewClickDispatcher(2, this));
        } else {
            // Users to Follow RecyclerView
            this.usersToFollowList.setLayoutManager(new LinearLayoutManager(this));
            // Tablet side panel: the user suggestions go in a plain vertical list.
            this.userToFollowAdapter = new UserToFollowAdapter();
            this.usersToFollowList.setAdapter(this.userToFollowAdapter);

            // Topic Suggestions
            this.topicSuggestionAdapter = new TopicSuggestionAdapter(this, new MediaFactory(0));
            final FlexboxLayoutManager layoutManager2 = new FlexboxLayoutManager(this);
            // Flex direction 0 and justify content 0 lay the topic chips out in rows packed from
            // the start edge.
            layoutManager2.setFlexDirection(0);
            layoutManager2.setJustifyContent(0);
            this.topicsToFollowList.setLayoutManager(layoutManager2);
            this.topicsToFollowList.setAdapter(this.topicSuggestionAdapter);

            // Determine visibility based on login status
            if (!User.isLoggedIn(this)) {
                // Logged-out tablets show the login panel in place of both suggestion panels.
                ViewUtils.show(loginSection);
                ViewUtils.hide(topicsToFollowSection, usersToFollowSection);
            } else {
                ViewUtils.hide(loginSection);
            }
        }

        // Setup general Sidebar Menu (for both modes)
        try {
            // Wrapped in try because the drawer is null on tablets; a failure just leaves the
            // sidebar menu empty.
            final DrawerMenuAdapter menuAdapter = new DrawerMenuAdapter(this, this.drawerLayout);
            this.sidebarMenu.setLayoutManager(new LinearLayoutManager(this));
            this.sidebarMenu.setAdapter(menuAdapter);
        } catch (Exception ignored) {}

        // User status setup
        if (User.isLoggedIn(this)) {
            // The sidebar shows either the profile block or the sign-in block, depending on login
            // state.
            ViewUtils.show(this.sidebarUserProfile);
            ViewUtils.hide(this.sidebarSignIn);
        } else {
            ViewUtils.show(this.sidebarSignIn);
            ViewUtils.hide(this.sidebarUserProfile);
            this.sidebarUserProfile.setVisibility(View.GONE);
        }

        
        // Everything in this block needs a loaded user.
        if (this.user != null) {
            AppUtils.runSafely(new DeferredTask(0, this));
            new ProfileLoadTask().execute(new String[0]);

            this.sidebarFullName.setText(this.user.getTrimmedName());

            // An empty user name hides its label; otherwise it is shown with an @ prefix.
            if (this.user.userName.isEmpty()) {
                ViewUtils.hide(this.sidebarUserName);
            } else {
                ViewUtils.show(this.sidebarUserName);
                this.sidebarUserName.setText("@" + this.user.userName);
            }
        }

        // Click listeners
        this.postButton.setOnClickListener(new ClickHandler(3, this));
        // The sign-in button and the post button go through shared handlers given a code and this
        // activity.
        this.sidebarSignInButton.setOnClickListener(new MultiClickListener(2, this));

        // Always started; the task itself decides on the background thread whether there is
        // anything to send.
        new FcmTokenTask().execute(new Void[0]);

        // User data tasks
        if (User.isLoggedIn(this) && AppUtils.isTablet(this)) {
            // Both loads run on the thread pool, so they go in parallel instead of queueing on the
            // default serial executor.
            new TopicsToFollowTask().executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            new ForYouUsersTask().executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        // From SDK 33 the notification prompt comes first while notifications are not allowed,
        // and its result asks for location; otherwise location is asked at once.
        if (Build.VERSION.SDK_INT >= 33) {
            // Where notifications are already allowed, the location prompt runs at once.
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();

                // Registered during onCreate, since the activity-result launcher must be
                // registered before the activity is started.
                final ActivityResultLauncher launcher = this.registerForActivityResult(contract, new CallbackDispatcher(0, this));

                if (Build.VERSION.SDK_INT >= 33) {
                    launcher.launch("android.permission.POST_NOTIFICATIONS", null);
                }
            } else {
                askLocationPermission();
            }
        } else {
            askLocationPermission();
        }

        try {
            // A failed update check is only logged; success is handled on the main thread.
            final Task<AppUpdateInfo> task = configClient.getAppUpdateInfo();
            UpdateCheckHandler successListener = new UpdateCheckHandler(this);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
            task.addOnFailureListener(Logger2::error);
        } catch (final Exception ignored) {}

        try {
            final Calendar instance = Calendar.getInstance();
            // A missing first-visit date reads as 0, which always counts as a day passed, so the
            // review flow also starts when no date is stored.
            final long firstVisit = this.appPreferences.prefs.getLong("com.eltelor.KEY_TRACK_FIRST_VISIT_DATE", 0L);
            final boolean dayPassed = instance.getTimeInMillis() - firstVisit >= 86400000L;
            if (dayPassed) {
                dataFetcher.requestReviewFlow().addOnCompleteListener(new ReviewRequestHandler(this));
            }
        } catch (Exception trackError) {
            Logger2.error(trackError);
        }

        try {
            final Calendar instance2 = Calendar.getInstance();
            final long firstVisit = this.appPreferences.prefs.getLong("com.eltelor.KEY_TRACK_FIRST_VISIT_DATE", 0L);
            final long lastShareView = this.appPreferences.prefs.getLong("com.eltelor.KEY_TRACK_LAST_SHARE_VIEW", 0L);
            final long sinceFirstVisit = instance2.getTimeInMillis() - firstVisit;
            final long sinceLastShareView = instance2.getTimeInMillis() - lastShareView;
            // The share dialog is never shown until both a first-visit date exists and 12 hours
            // (43,200,000 ms) have passed since it. After that, it shows again each time 15 days
            // (1,296,000,000 ms) have passed since it was last shown.
            if (lastShareView == 0L) {
                // This return ends onCreate; it is safe only because this block comes last.
                if (firstVisit == 0L || sinceFirstVisit < 43200000L) {
                    return;
                }
                final ShareFriendsDialog shareFriendsDialog = new ShareFriendsDialog();
                shareFriendsDialog.showDialog(this.getSupportFragmentManager());
            } else {
                if (sinceLastShareView < 1296000000L) {
                    return;
                }
                final ShareFriendsDialog shareFriendsDialog2 = new ShareFriendsDialog();
                shareFriendsDialog2.showDialog(this.getSupportFragmentManager());
            }
            // The time is stored only after a dialog was shown, which restarts the 15-day wait.
            final SharedPreferences.Editor shareEditor = this.appPreferences.prefs.edit();
            shareEditor.putLong("com.eltelor.KEY_TRACK_LAST_SHARE_VIEW", Calendar.getInstance().getTimeInMillis());
            shareEditor.commit();
        } catch (Exception shareViewError) {
            Logger2.error(shareViewError);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Upload broadcasts sent while paused were missed because the receiver was unregistered, so
     * the bar is resynced from the service's running flag.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (PostingService.running) {
                ViewUtils.show(this.uploadProgress);
            } else {
                ViewUtils.hide(this.uploadProgress);
            }
        } catch (Exception ignored) {}

        // The delayed runnable is skipped while a shared draft is open.
        if (this.draftPost == null) {
            try {
                new Handler().postDelayed(new RunnableDispatcher(2, this), 100L);
            } catch (final Exception ignored) {}
        }

        try {
            // Registered here and unregistered in onPause, so each resume pairs with one pause.
            LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, new IntentFilter("com.example.hmo.bns.ACTION_POST_STATUS"));
        } catch (final Exception registerError) {
            Logger2.error(registerError);
        }

        try {
            // The update info is checked on every resume, in addition to the check in onCreate.
            configClient.getAppUpdateInfo().addOnSuccessListener(new CallbackHandler(1, this));
        } catch (final Exception ignored) {}
    }

    @Override
    public final void onPause() {
        super.onPause();
        final AppPreferences preferences = appPreferences;
        // The selected tab is saved on every pause; onCreate restores it unless the intent or a
        // draft names another tab.
        final int tabPosition = tabLayout.getSelectedTabPosition();
        final SharedPreferences.Editor edit = preferences.prefs.edit();
        edit.putInt("com.eltelor.KEY_LATEST_HOME_TAB", tabPosition);
        edit.commit();

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        } catch (final Exception ex) {
            Logger2.error(ex);
        }

        // Keeps the sign-in dialog from staying on screen once the activity is paused.
        DialogFactory.dismiss(progressDialog);
    }

    /**
     * After the notification permission prompt, the location permission is asked next, as onCreate
     * does directly when no notification prompt is needed.
     */
    public final void handlePermissionResult() {
        askLocationPermission();
    }

    /**
     * Shows the tab at the given position of the home pager.
     */
    public final void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }

    public final void hidePostButton() {
        ViewUtils.hideViewsGone(this.postButton);
    }

    // The notification prompt's result callback asks for location under this name.
    public final void requestLocationPermission() {
        askLocationPermission();
    }

    /**
     * Asks for fine location at most once: the request is made only while the permission is
     * missing and the stored flag is still true (true when unset), and the flag is then set false.
     */
    public final void askLocationPermission() {
        if (!AppHelper.isPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION")
                && this.appPreferences.prefs.getBoolean("com.eltelor.KEY_ASK_PERMISSION_LOCATION", true)) {
            AppHelper.requestLocationPermission(this, this.getSupportFragmentManager());
            SharedPreferences.Editor edit = this.appPreferences.prefs.edit();
            // Cleared right after the request, whatever the user answers, so later calls never
            // prompt again.
            edit.putBoolean("com.eltelor.KEY_ASK_PERMISSION_LOCATION", false);
            edit.commit();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // Tabs 1 and 2 step back to tab 0. Tab 0, tab 3 or no selection fall through to the normal
        // back action.
        if (this.tabLayout.getSelectedTabPosition() == 1 || this.tabLayout.getSelectedTabPosition() == 2) {
            this.viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

}
