/*
 * Builds the notifications screen: a three-tab pager of notification pages under a bottom
 * navigation bar and the user's photo, and on tablets a sidebar with profile, follower stats, a
 * menu, a sign-in prompt and suggested users and topics to follow. onCreate finds the views and
 * fills the pager adapter's key and id lists, then notifies it so the already attached tab
 * mediator builds the tabs. On tablets it starts background loaders whose onPostExecute callbacks
 * fill the sidebar sections on the UI thread. A Google sign-in result arrives in onActivityResult,
 * which turns the account's ID token into a Firebase credential through firebaseAuth, a field
 * assigned only in the tablet branch of onCreate. Back navigation goes to the home screen.
 */
package com.eltelor.presentation.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;

import app.analytics.AppNavigator;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseAuth;

import app.model.TabsNavigation;
import app.model.User;
import app.model.Post;

import api.SocialApi;
import app.notifications.TabSelectionListener;
import app.notification.NotificationPagerAdapter;
import app.comment2.ClickHandler;
import app.comment2.MultiClickListener;
import app.comment2.ActionClickListener;
import app.util2.DialogFactory;
import app.dialog.ReportClickListener;
import app.listeners.ClickListener;
import app.feed4.DialogAction;
import app.feed4.TopicSuggestionAdapter;
import app.menu.DrawerMenuAdapter;
import app.menu.UserToFollowAdapter;
import app.utils.AppUtils;
import app.utils.ViewUtils;
import app.ui.nav.MainNavActivity;
import logging.Logger2;
import ui.ResultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Most view and adapter fields stay null on non-tablet devices, because only the tablet branch of
 * onCreate looks them up or creates them.
 */
public class NotificationsActivity extends MainNavActivity {
    /** The neutral value that the screen's click handlers read before acting. */
    public static final int DEFAULT_STATE = 0;

    public TabLayout tabs;
    public NotificationPagerAdapter pagerAdapter;
    public ViewPager2 viewPager;
    public ImageView userPhoto;
    public User session;
    // The session user and its photo view, under the names the photo runnable reads them by.
    public User user;
    public ImageView userPhotoView;

    public ImageView sidebarUserPhoto;
    public TextView sidebarFullName;
    public TextView sidebarFollowingCount;
    public TextView sidebarFollowersCount;
    public TextView sidebarUserName;
    public RecyclerView sidebarMenu;

    public View sidebarUserProfile;
    public View sidebarSignIn;
    public Button sidebarSignInButton;

    public app.model2.UserProfile userInfo;
    public AlertDialog signInDialog;
    public FirebaseAuth firebaseAuth;
    public static final int defaultFlags = Context.MODE_PRIVATE;

    // Views for users and topics to follow:
    public View usersToFollowView;
    public View topicsToFollowView;
    public View loginView;
    public RecyclerView usersToFollowList;
    public RecyclerView topicsToFollowList;
    public UserToFollowAdapter usersToFollowAdapter;
    public TopicSuggestionAdapter topicsToFollowAdapter;

    public View viewMoreTopicsView;
    public View viewMoreUsersView;

    public View signUpGoogleView;
    public View signUpEmailView;

    /**
     * Fetches the profile into the shared userInfo field on a background thread, then shows its
     * following and follower counts on the UI thread. A failed fetch is swallowed and leaves
     * userInfo unchanged, so the display step may see a value from an earlier run or null.
     */
    public final class UserStatsLoader extends AsyncTask<String, Void, String> {
        @Override
        public final String doInBackground(String... params) {
            try {
                userInfo = SocialApi.getUserProfile(NotificationsActivity.this, null);
            } catch (Exception ex) {
            }
            // The result is always null; onPostExecute reads the userInfo field rather than this
            // return value.
            return null;
        }

        @Override
        public final void onPostExecute(String result) {
            super.onPostExecute(result);

            // Wrapped so that a null userInfo or missing sidebar views ends silently instead of
            // crashing the screen.
            try {
                // Concatenating with an empty string makes the count text, so the CharSequence
                // overload of setText is used.
                sidebarFollowingCount.setText("" + userInfo.followingCount);
                sidebarFollowersCount.setText("" + userInfo.followersCount);
            } catch (Exception ex) {
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // loadUser may give null, which the tablet branch checks before reading the session's
        // name.
        session = User.loadUser(NotificationsActivity.this);
        user = session;
        BottomNavigationView bottomNav = findViewById(R.id.bottomNavigationView);
        // Marks the notifications item as the current page in the bottom bar before its navigation
        // is set up.
        bottomNav.setSelectedItemId(R.id.page_notif);
        setupBottomNav(bottomNav);

        userPhoto = findViewById(R.id.vImgUserPhoto);
        userPhotoView = userPhoto;

        viewPager = findViewById(R.id.pager);
        tabs = findViewById(R.id.tabs);

        // Logged-in users get their photo loaded by Glide with a placeholder while loading, and
        // the call is wrapped so an error does not crash onCreate; others see only the
        // placeholder.
        if (User.isLoggedIn(NotificationsActivity.this)) {
            AppUtils.runSafely(() -> {
                Glide.with(this).load(session.photo).apply(new RequestOptions().placeholder(R.drawable.ic_pic_placeholder)).into(userPhoto);
            });
        } else {
            userPhoto.setImageResource(R.drawable.ic_pic_placeholder);
        }

        // Setup adapter
        pagerAdapter = new NotificationPagerAdapter(NotificationsActivity.this);
        viewPager.setAdapter(pagerAdapter);

        // ViewPager2 hosts its pages in an internal RecyclerView at child 0, so its layout manager
        // is reached through that child. With prefetch off, neighbouring pages are not built ahead
        // of time.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) viewPager.getChildAt(0)).getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setItemPrefetchEnabled(false);
        }

        // Disable the item view cache of the pager's inner RecyclerView
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        if (recyclerView != null) {
            // A cache size of zero means pages scrolled off screen are not kept ready in the view
            // cache and are bound again when shown.
            recyclerView.setItemViewCacheSize(0);
        }

        // Listen for tab changes
        tabs.addOnTabSelectedListener(new TabSelectionListener(this));

        // Setup tabs
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabs, viewPager, (tab, position) -> {
            // Each tab's label is the title of the key at the same position, so keys must be in
            // place before the adapter reports its change.
            tab.setText(((TabsNavigation) pagerAdapter.fragmentKeys.get(position)).title);
        });
        // The configure callback sets each tab's label. The mediator is attached before the tabs are
        // filled and rebuilds its tabs when the adapter reports the change below.
        tabLayoutMediator.attach();

        // Initialize with default tabs
        List<TabsNavigation> tabsNavigation = new ArrayList<>();
        tabsNavigation.add(new TabsNavigation(1, getString(R.string.label_all)));
        tabsNavigation.add(new TabsNavigation(2, getString(R.string.label_posts)));
        tabsNavigation.add(new TabsNavigation(3, getString(R.string.label_mentions)));

        // Each tab adds its key and an id made from its hashCode at the same index of the two
        // lists, so position 0, 1 and 2 map to the tabs with ids 1, 2 and 3.
        pagerAdapter.fragmentKeys.clear();
        for (TabsNavigation tab : tabsNavigation) {
            pagerAdapter.fragmentKeys.add(tab);
            pagerAdapter.fragments.add(Long.valueOf(tab.hashCode()));
        }
        // This notification makes the mediator rebuild its tabs, giving three labelled tabs.
        pagerAdapter.notifyDataSetChanged();

        // Swiping is turned off, so pages change only when a tab is selected and the mediator
        // moves the pager.
        viewPager.setUserInputEnabled(false);

        // Everything below, including firebaseAuth and the sidebar, is set up only on tablets.
        if (AppUtils.isTablet(this)) {
            firebaseAuth = FirebaseAuth.getInstance();

            // The top photo is hidden because the sidebar shows the user's profile instead.
            ViewUtils.hide(userPhoto);
            // The progress dialog is only created here and is not shown by this method.
            signInDialog = DialogFactory.createProgressDialog(NotificationsActivity.this, getString(R.string.sign_in));

            sidebarUserPhoto = findViewById(R.id.vSidebarImgUserPhoto);
            sidebarFullName = findViewById(R.id.vSidebarTextFullName);
            sidebarFollowingCount = findViewById(R.id.vSidebarTextNbFollowing);
            sidebarFollowersCount = findViewById(R.id.vSidebarTextNbFollowers);
            sidebarUserName = findViewById(R.id.vSidebarTextUserName);
            sidebarMenu = findViewById(R.id.rvSidebarMenu);
            sidebarUserProfile = findViewById(R.id.vSidebarUserProfile);
            sidebarSignIn = findViewById(R.id.vSidebarSignIn);
            sidebarSignInButton = findViewById(R.id.vSidebarBtnSignIn);

            usersToFollowList = findViewById(R.id.rvUserToFollow);
            topicsToFollowList = findViewById(R.id.rvTopicsToFollow);
            usersToFollowView = findViewById(R.id.vUserToFollow);
            topicsToFollowView = findViewById(R.id.vTopicToFollow);
            loginView = findViewById(R.id.vLogin);
            signUpEmailView = findViewById(R.id.viewSignUpEmail);
            signUpGoogleView = findViewById(R.id.viewSignUpGoogle);

            viewMoreTopicsView = findViewById(R.id.viewMoreTopics);
            viewMoreUsersView = findViewById(R.id.viewMoreUsers);

            sidebarSignInButton.setOnClickListener(new ReportClickListener(4, this));

            // Init users to follow recycler view
            usersToFollowList.setLayoutManager(new LinearLayoutManager(this));
            usersToFollowAdapter = new UserToFollowAdapter();
            usersToFollowList.setAdapter(usersToFollowAdapter);

            // Init topics to follow recycler view
            topicsToFollowAdapter = new TopicSuggestionAdapter(this, null);

            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);

            flexboxLayoutManager.setFlexDirection(0);
            // Wrapping lets topic items continue on a new line when the current line of the
            // flexbox is full.
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            topicsToFollowList.setLayoutManager(flexboxLayoutManager);
            topicsToFollowList.setAdapter(topicsToFollowAdapter);

            // Logged-out users see the login panel instead of suggestions, with click handlers on
            // the Google and email sign-up options.
            if (!User.isLoggedIn(NotificationsActivity.this)) {
                ViewUtils.show(loginView);
                ViewUtils.hide(topicsToFollowView, usersToFollowView);

                signUpGoogleView.setOnClickListener(new ClickHandler(5, this));
                signUpEmailView.setOnClickListener(new MultiClickListener(6, this));
            } else {
                ViewUtils.hide(loginView);
            }

            // A failure while setting up the menu is swallowed, leaving the menu empty rather than
            // stopping onCreate.
            try {
                // Use a StaggeredGridLayoutManager for the sidebar menu
                StaggeredGridLayoutManager sglm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                sidebarMenu.setLayoutManager(sglm);

                // Set up the sidebar menu adapter
                DrawerMenuAdapter menuAdapter = new DrawerMenuAdapter(this, null);
                sidebarMenu.setAdapter(menuAdapter);
            } catch (Exception e) {
            }

            // Exactly one of the profile block or the sign-in block is visible, chosen by login
            // state.
            if (User.isLoggedIn(NotificationsActivity.this)) {
                ViewUtils.show(sidebarUserProfile);
                ViewUtils.hide(sidebarSignIn);
            } else {
                ViewUtils.show(sidebarSignIn);
                ViewUtils.hide(sidebarUserProfile);
                sidebarUserProfile.setVisibility(View.GONE);
            }

            if (session != null) {
                AppUtils.runSafely(new DialogAction(1, this));
                // execute() runs this task on AsyncTask's serial executor, while the two
                // suggestion loaders below use the thread pool and may run at the same time.
                new UserStatsLoader().execute();
                sidebarFullName.setText(session.getTrimmedName());

                // An empty user name hides the handle; otherwise it is shown with an at sign, so
                // the name abc is shown as @abc.
                if (session.userName.isEmpty()) {
                    ViewUtils.hide(sidebarUserName);
                } else {
                    ViewUtils.show(sidebarUserName);
                    sidebarUserName.setText("@" + session.userName);
                }
            }

            // Suggestions are fetched only for logged-in users; for others the sections stay
            // hidden as set above.
            if (User.isLoggedIn(NotificationsActivity.this)) {
                new TopicsToFollowLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new UsersToFollowLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Fetches suggested users in the background, then on the UI thread either hides the section or
     * fills the adapter and enables the view-more link.
     */
    public final class UsersToFollowLoader extends AsyncTask<Void, Void, List> {
        public final NotificationsActivity outer = NotificationsActivity.this;
        @Override
        public final List doInBackground(Void... voids) {
            return SocialApi.getForYouUsers(NotificationsActivity.this);
        }

        @Override
        public final void onPostExecute(List list) {
            super.onPostExecute(list);

            // An empty list hides the whole section so no empty header is left on screen.
            if (list.isEmpty()) {
                ViewUtils.hide(usersToFollowView);
            } else {
                ViewUtils.show(usersToFollowView);
                usersToFollowAdapter.setUsers(list);
                // The view-more listener is attached only once there is at least one user to show.
                viewMoreUsersView.setOnClickListener(new ClickListener(7, this));
            }
        }
    }

    /**
     * Same flow as the users loader, but for suggested topics and the topics section.
     */
    public final class TopicsToFollowLoader extends AsyncTask<Void, Void, List> {
        public final NotificationsActivity activity = NotificationsActivity.this;
        @Override
        public final List doInBackground(Void... voids) {
            return SocialApi.getForYouCloudTopics(NotificationsActivity.this);
        }

        @Override
        public final void onPostExecute(List list) {
            super.onPostExecute(list);

            if (list.isEmpty()) {
                ViewUtils.hide(topicsToFollowView);
            } else {
                ViewUtils.show(topicsToFollowView);
                topicsToFollowAdapter.setTopics(list);
                // The view-more link for topics becomes active only when topics were returned.
                viewMoreTopicsView.setOnClickListener(new ActionClickListener(4, this));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 9001 that carry data are handled here; any other result
        // goes only to super.
        if (requestCode == 9001 && data != null) {
            Logger2.log("SignUpActivity: onGoogleSignInResult");

            GoogleSignInAccount account;
            try {
                // getResult throws ApiException when the sign-in did not succeed, in which case
                // the error is logged and the method returns without contacting Firebase.
                account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            } catch (ApiException ex) {
                Logger2.logException(ex);
                Logger2.logError("onGoogleSignInResult - Exception: %s", ex.getLocalizedMessage());
                ex.printStackTrace();
                return;
            }

            try {
                final String idToken = account.getIdToken();

                // The Google ID token alone is enough for the credential, so the access token is
                // passed as null.
                AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
                // Passing the activity scopes the listener to it, so the completion is delivered
                // to ResultHandler only while this screen is active.
                firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new ResultHandler(1, this));
            } catch (Exception ex) {
                Logger2.logException(ex);
                Logger2.logError("onGoogleSignInResult - Exception: %s", ex.getLocalizedMessage());
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back opens the home screen without a transition animation and then closes this screen.
        super.onBackPressed();
        AppNavigator.startActivityWithoutAnimation(this, HomeActivity.class);
        finish();
    }
}
