/*
 * Shows the signed-in user's conversations in a vertical list and the users they follow in a
 * horizontal strip, both paged from SocialApi by AsyncTask inner classes. onCreate wires the views
 * and scroll listeners, then loadContent starts RefreshUsersTask and RefreshFeedTask; later the
 * scroll listeners start LoadMoreFeedTask and LoadMoreUsersTask. The tasks and listeners share
 * page counters, loading flags and exhausted counters through public fields. On tablets onCreate
 * also fills a sidebar with profile stats, a drawer menu and topic and user suggestions, and
 * signed-out users see sign-in views instead of content.
 */
package com.eltelor.presentation.inbox;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.inbox.ConversationAdapter;
import app.inbox.ConversationBundle;
import app.inbox.UserAdapter;
import api.SocialApi;
import app.listeners2.BackNavListener;
import app.ui.nav.MainNavActivity;
import app.ui.callbacks.CallbackDispatcher;
import app.model.UserState;
import app.click.ClickDispatcher;
import app.comment2.MultiClickListener;
import app.comment2.ToolbarClickListener;
import app.dispatch.ViewClickDispatcher;
import app.explore.adapter.DispatchRunnable;
import app.ui.handlers2.InboxActivityRef;
import app.listeners.ClickListener;
import logging.Logger;
import app.menu.DrawerMenuAdapter;
import app.menu.UserToFollowAdapter;
import app.model.Post;
import app.model.User;
import app.analytics.AppNavigator;
import signin.SignInCompleteListener;
import app.feed4.TopicSuggestionAdapter;
import app.util2.DialogFactory;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import handlers.UserClickHandler;

/**
 * The activity that displays the user's conversations.
 */
public class InboxActivity extends MainNavActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * Hidden on tablets in onCreate; loadContent puts the session photo or a placeholder into it.
     */
    public ImageView userPhoto;
    public SwipeRefreshLayout swipeRefresh;
    public ConversationAdapter feedAdapter;
    public RecyclerView feedList;
    public UserAdapter usersAdapter;
    public RecyclerView usersList;
    public ProgressBar progressBar;
    public View emptyView;
    public View signInView;
    public Button actionButton;
    /**
     * loadContent reads session.photo when the user is logged in; the sidebar reads the name and
     * user name only when session is non-null.
     */
    public User session;

    ////

    // Sidebar
    public ImageView sidebarUserPhoto;
    public TextView sidebarFullName;
    public TextView sidebarUserName;
    public RecyclerView sidebarMenu;

    public TextView sidebarFollowingCount;
    public TextView sidebarFollowersCount;
    /**
     * Filled by LoadSidebarStatsTask on a worker thread and read in its onPostExecute; stays null
     * if the fetch throws.
     */
    public app.model2.UserProfile userStats;

    public View sidebarUserProfile;
    public View sidebarSignInView;
    public Button sidebarSignInButton;

    /**
     * Assigned only on tablets in onCreate; onActivityResult uses it to finish Google sign-in
     * through Firebase.
     */
    public FirebaseAuth firebaseAuth;
    public AlertDialog signInDialog;

    // Users to Follow
    public View userToFollowView;
    public RecyclerView userToFollowList;
    public UserToFollowAdapter userToFollowAdapter;

    // Topics to Follow
    public View topicToFollowView;
    public RecyclerView topicToFollowList;
    public TopicSuggestionAdapter topicToFollowAdapter;

    public View moreTopicsView;
    public View moreUsersView;
    public View loginView;
    public View signUpEmailView;
    public View signUpGoogleView;
    ////

    public static final int RC_SIGN_IN = 9001;

    /**
     * Set from doInBackground on a worker thread and read on the main thread by the scroll
     * listeners, hence atomic; while set, no further load-more task is started.
     */
    public final AtomicBoolean feedLoading = new AtomicBoolean(false);
    public final AtomicBoolean usersLoading = new AtomicBoolean(false);

    /**
     * Every task increments before requesting, so -1 makes the first request ask for page 0;
     * RefreshUsersTask resets both to -1.
     */
    public int feedPage = -1;
    public int usersPage = -1;
    /**
     * Counts empty load-more pages; the scroll listeners stop requesting once a count exceeds 3.
     */
    public int feedExhaustedCount = 0;
    public int usersExhaustedCount = 0;



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with a null data intent are ignored.
        if (requestCode == RC_SIGN_IN && data != null) {
            Logger.debug("SignUpActivity: onGoogleSignInResult");

            try {
                // getResult throws ApiException when Google sign-in did not succeed; both catch
                // blocks log and record the error and skip the Firebase step.
                GoogleSignInAccount googleSignInAccount = GoogleSignIn
                        .getSignedInAccountFromIntent(data)
                        .getResult(ApiException.class);

                String idToken = googleSignInAccount.getIdToken();
                // The Google ID token becomes a Firebase credential; the access-token argument is
                // null.
                AuthCredential googleAuthCredential = GoogleAuthProvider.getCredential(idToken, null);
                // Passing this activity scopes the listener to the activity's lifecycle, so it is
                // removed when the activity stops.
                firebaseAuth.signInWithCredential(googleAuthCredential)
                        .addOnCompleteListener(this, new SignInCompleteListener(2, this));

            } catch (ApiException e) {
                Logger.recordException(e);
                Logger.error("onGoogleSignInResult - Exception: %s", e.getLocalizedMessage());
                e.printStackTrace();
            } catch (Exception e) {
                Logger.recordException(e);
                Logger.error("onGoogleSignInResult - Exception: %s", e.getLocalizedMessage());
                e.printStackTrace();
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize
        setContentView(R.layout.activity_inbox);
        // Read first because loadContent and the tablet sidebar below both depend on it.
        session = User.loadUser(this);

        // Set bottom nav
        BottomNavigationView navigation = findViewById(R.id.bottomNavigationView);
        navigation.setSelectedItemId(R.id.page_messages);
        setupBottomNav(navigation);

        // User profile
        userPhoto = findViewById(R.id.vImgUserPhoto);

        feedList = findViewById(R.id.rv);
        usersList = findViewById(R.id.rvUsers);
        progressBar = findViewById(R.id.progressBar);
        swipeRefresh = findViewById(R.id.swipe);
        emptyView = findViewById(R.id.vEmpty);
        signInView = findViewById(R.id.vSignIn);
        actionButton = findViewById(R.id.vAction);

        // Set Refresh Listener
        swipeRefresh.setOnRefreshListener(new CallbackDispatcher(1, this));

        // Set recycler view for feed
        feedAdapter = new ConversationAdapter(new InboxActivityRef(this));
        feedList.setLayoutManager(new LinearLayoutManager(this));
        // set divider decor
        DividerItemDecoration decor = new DividerItemDecoration(InboxActivity.this, DividerItemDecoration.VERTICAL);
        // requireNonNull makes onCreate fail at once if the divider drawable cannot be loaded,
        // instead of handing null to setDrawable.
        decor.setDrawable(Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), R.drawable.rv_divider, null)));
        feedList.addItemDecoration(decor);
        feedList.setAdapter(feedAdapter);
        // FeedScrollListener starts LoadMoreFeedTask when the list nears its end.
        feedList.addOnScrollListener(new FeedScrollListener(this));

        // Set recycler view for users
        usersAdapter = new UserAdapter(new InboxActivityRef(this));
        usersList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        usersList.setAdapter(usersAdapter);
        usersList.addOnScrollListener(new UsersScrollListener(this));

        // Initialize sidebar
        if(AppUtils.isTablet(this)){
            firebaseAuth = FirebaseAuth.getInstance();
            ViewUtils.hide(userPhoto);
            signInDialog = DialogFactory.createProgressDialog(this, getString(R.string.sign_in));
            // Sidebar
            sidebarUserPhoto = findViewById(R.id.vSidebarImgUserPhoto);
            sidebarFullName = findViewById(R.id.vSidebarTextFullName);
            sidebarFollowingCount = findViewById(R.id.vSidebarTextNbFollowing);
            sidebarFollowersCount = findViewById(R.id.vSidebarTextNbFollowers);
            sidebarUserName = findViewById(R.id.vSidebarTextUserName);
            sidebarMenu = findViewById(R.id.rvSidebarMenu);
            sidebarUserProfile = findViewById(R.id.vSidebarUserProfile);
            sidebarSignInView = findViewById(R.id.vSidebarSignIn);
            sidebarSignInButton = findViewById(R.id.vSidebarBtnSignIn);
            // Users to follow view
            userToFollowList = findViewById(R.id.rvUserToFollow);
            topicToFollowList = findViewById(R.id.rvTopicsToFollow);
            userToFollowView = findViewById(R.id.vUserToFollow);
            topicToFollowView = findViewById(R.id.vTopicToFollow);
            loginView = findViewById(R.id.vLogin);
            signUpEmailView = findViewById(R.id.viewSignUpEmail);
            signUpGoogleView = findViewById(R.id.viewSignUpGoogle);
            moreTopicsView = findViewById(R.id.viewMoreTopics);
            moreUsersView = findViewById(R.id.viewMoreUsers);

            sidebarSignInButton.setOnClickListener(new MultiClickListener(3, this));
            userToFollowList.setLayoutManager(new LinearLayoutManager(this));
            userToFollowAdapter = new UserToFollowAdapter();
            userToFollowList.setAdapter(userToFollowAdapter);

            // Topics to follow view
            topicToFollowAdapter = new TopicSuggestionAdapter(this, null);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            topicToFollowList.setLayoutManager(flexboxLayoutManager);
            topicToFollowList.setAdapter(topicToFollowAdapter);

            // Checks login status
            if(!User.isLoggedIn(this)){
                ViewUtils.show(loginView);
                ViewUtils.hide(topicToFollowView, userToFollowView);
                signUpGoogleView.setOnClickListener(new ToolbarClickListener(2, this));
                signUpEmailView.setOnClickListener(new ViewClickDispatcher(4, this));
            } else {
                ViewUtils.hide(loginView);
            }

            // Drawer menu
            try {
                StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                sidebarMenu.setLayoutManager(mLayoutManager);
                DrawerMenuAdapter menuAdapter = new DrawerMenuAdapter(this, null);
                sidebarMenu.setAdapter(menuAdapter);
            }catch (Exception ignored){
            }
            // The profile block and the sign-in block are shown for opposite login states, so
            // exactly one is visible.
            if(User.isLoggedIn(this)){
                ViewUtils.show(sidebarUserProfile);
                ViewUtils.hide(sidebarSignInView);
            } else {
                ViewUtils.show(sidebarSignInView);
                ViewUtils.hide(sidebarUserProfile);
                sidebarUserProfile.setVisibility(View.GONE);
            }
            ////
            if(session != null) {
                AppUtils.runSafely(new DispatchRunnable(2, this));

                LoadSidebarStatsTask sidebarStatsTask = new LoadSidebarStatsTask();
                sidebarStatsTask.execute();
                sidebarFullName.setText(session.getTrimmedName());
                // An empty user name hides the handle; otherwise it is shown with an @ prefix.
                if(session.userName.isEmpty()){
                    ViewUtils.hide(sidebarUserName);
                } else {
                    ViewUtils.show(sidebarUserName);
                    sidebarUserName.setText("@" + session.userName);
                }
            }
            // Suggestions are fetched only for logged-in users, matching the sections hidden above
            // for signed-out users.
            if(User.isLoggedIn(this)) {
                LoadTopicsToFollowTask topicsToFollowTask = new LoadTopicsToFollowTask();
                topicsToFollowTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
                LoadUsersToFollowTask usersToFollowTask = new LoadUsersToFollowTask();
                usersToFollowTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // Continue
        loadContent();

    }

    /**
     * When logged in, RefreshUsersTask must start before RefreshFeedTask: executeOnExecutor runs
     * onPreExecute on the calling thread, so the users task resets feedPage to -1 and clears the
     * flags before the feed task's doInBackground increments feedPage to 0.
     */
    public final void loadContent(){
        if (User.isLoggedIn(this)) {
            AppUtils.runSafely(() -> Glide.with(this).load(session.photo)
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_pic_placeholder))
                    .into(userPhoto));

            RefreshUsersTask usersTask = new RefreshUsersTask();
            usersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            RefreshFeedTask feedTask = new RefreshFeedTask();
            feedTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            // Signed out, no request is made; the list, progress bar and empty view are hidden so
            // only the sign-in view and its action button remain.
            userPhoto.setImageResource(R.drawable.ic_pic_placeholder);

            ViewUtils.hide(feedList, progressBar, emptyView);
            ViewUtils.show(signInView);

            actionButton.setOnClickListener(new ClickListener(5, this));
        }
    }

    @Override
    public final void onBackPressed() {
        // After the default back handling, opens HomeActivity without a transition and finishes
        // this activity.
        super.onBackPressed();
        AppNavigator.startActivityWithoutAnimation(this, HomeActivity.class);
        finish();
    }

    /**
     * Loads the first conversation page and replaces the list contents, hiding the list behind the
     * progress bar while it runs.
     */
    public final class RefreshFeedTask extends AsyncTask<Void, Void, ConversationBundle> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            ViewUtils.hide(feedList);
            ViewUtils.show(progressBar);
        }

        @Override
        public final ConversationBundle doInBackground(Void... voids) {
            // feedPage is -1 after RefreshUsersTask's reset, so this asks for page 0.
            feedPage++;
            feedLoading.set(true);
            return SocialApi.getUserConversations(InboxActivity.this, feedPage);
        }

        @Override
        public final void onPostExecute(ConversationBundle response) {
            super.onPostExecute(response);
            if (response != null) {
                List<UserState> items = response.conversations;
                // Only a non-empty page shows the list; a null bundle, a null list or an empty
                // list each show the empty view.
                if(items != null && !items.isEmpty()){
                    ViewUtils.hide(progressBar, emptyView);
                    ViewUtils.show(feedList);
                    // Clearing and notifying first drops rows from any earlier load; the insert
                    // notice then covers positions 0 to size - 1.
                    feedAdapter.conversations.clear();
                    feedAdapter.notifyDataSetChanged();
                    feedAdapter.conversations.addAll(items);
                    feedAdapter.notifyItemRangeInserted(0, feedAdapter.conversations.size());
                    // Clearing the flag lets FeedScrollListener request the next page.
                    feedLoading.set(false);
                } else {
                    ViewUtils.hide(progressBar, feedList);
                    ViewUtils.show(emptyView);
                }
            } else {
                ViewUtils.hide(progressBar, feedList);
                ViewUtils.show(emptyView);
            }

        }

    }

    /**
     * Loads the first page of followed users; its onPreExecute also resets paging state for both
     * lists.
     */
    public final class RefreshUsersTask extends AsyncTask<Void, Void, List<app.model2.User>> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Resets page counters, exhausted counters and loading flags for both lists together,
            // so after a refresh both scroll listeners page again from the start.
            feedPage = usersPage = -1;
            feedExhaustedCount = 0;
            usersExhaustedCount = 0;
            usersLoading.set(false);
            feedLoading.set(false);
        }

        @Override
        public final List<app.model2.User> doInBackground(Void... voids) {
            usersPage++;
            usersLoading.set(true);
            return SocialApi.getFollowingUsers(InboxActivity.this, usersPage);
        }

        @Override
        public final void onPostExecute(List<app.model2.User> users) {
            super.onPostExecute(users);

            // Update adapter
            if (!users.isEmpty()) {
                usersAdapter.users.clear();
                usersAdapter.notifyDataSetChanged();
                usersAdapter.users.addAll(users);
                usersAdapter.notifyItemRangeInserted(0, usersAdapter.users.size());
                usersLoading.set(false);
            }
        }

    }

    /**
     * Appends the next conversation page; started by FeedScrollListener.
     */
    public final class LoadMoreFeedTask extends AsyncTask<Void, Void, ConversationBundle> {

        @Override
        public final ConversationBundle doInBackground(Void... voids) {
            feedPage++;
            feedLoading.set(true);
            return SocialApi.getUserConversations(InboxActivity.this, feedPage);
        }

        @Override
        public final void onPostExecute(ConversationBundle response) {
            super.onPostExecute(response);

            if (response != null) {
                List<UserState> items = response.conversations;
                if (items != null && !items.isEmpty()) {
                    // New rows go after the existing ones: with 20 conversations and a page of 10,
                    // positions 20 to 29 are reported inserted.
                    int start = feedAdapter.conversations.size();
                    feedAdapter.conversations.addAll(items);
                    feedAdapter.notifyItemRangeInserted(start, items.size());
                    Logger.debug("append, " + feedAdapter.conversations );
                    feedLoading.set(false);

                } else {
                    // FeedScrollListener stops starting loads once four empty pages have been
                    // counted.
                    feedExhaustedCount++;
                }
            }
        }

    }

    /**
     * Appends the next page of followed users with the same pattern as LoadMoreFeedTask; started
     * by UsersScrollListener.
     */
    public final class LoadMoreUsersTask extends AsyncTask<Void, Void, List<app.model2.User>> {

        @Override
        public final List<app.model2.User> doInBackground(Void... voids) {
            usersPage++;
            usersLoading.set(true);
            return SocialApi.getFollowingUsers(InboxActivity.this, usersPage);
        }

        @Override
        public final void onPostExecute(List<app.model2.User> users) {
            super.onPostExecute(users);
            if (!users.isEmpty()) {
                // start is the old size, so the insert notice begins right after the existing
                // users.
                int start = usersAdapter.users.size();
                usersAdapter.users.addAll(users);
                usersAdapter.notifyItemRangeInserted(start, users.size());
                usersLoading.set(false);
            } else {
                // UsersScrollListener stops starting loads after four empty pages until
                // RefreshUsersTask resets the count.
                usersExhaustedCount++;
            }
        }
    }

    /**
     * Fetches suggested topics for the tablet sidebar; started from onCreate only when logged in.
     */
    public final class LoadTopicsToFollowTask extends AsyncTask<Void, Void, List> {
        /**
         * Public handle on the enclosing activity; the click listener set in onPostExecute is
         * given this task, not the activity.
         */
        public final InboxActivity activity = InboxActivity.this;

        @Override
        public final List doInBackground(Void... aVoid) {
            return SocialApi.getForYouCloudTopics(InboxActivity.this);
        }

        @Override
        public final void onPostExecute(List forYouCloudTopics) {
            super.onPostExecute(forYouCloudTopics);

            // An empty list hides the section; otherwise the adapter gets the topics and the
            // more-topics view becomes clickable.
            if(forYouCloudTopics.isEmpty()) {
                ViewUtils.hide(topicToFollowView);
            } else {
                ViewUtils.show(topicToFollowView);
                topicToFollowAdapter.setTopics(forYouCloudTopics);
                moreTopicsView.setOnClickListener(new ClickDispatcher(3, this));
            }
        }
    }

    /**
     * Fetches suggested users for the tablet sidebar, mirroring LoadTopicsToFollowTask.
     */
    public final class LoadUsersToFollowTask extends AsyncTask<Void, Void, List<User>> {
        /**
         * Public handle on the enclosing activity; the listener set in onPostExecute receives this
         * task.
         */
        public final InboxActivity activity = InboxActivity.this;

        @Override
        public final List<User> doInBackground(Void... aVoid) {
            return SocialApi.getForYouUsers(InboxActivity.this);
        }

        @Override
        public final void onPostExecute(List<User> users) {
            super.onPostExecute(users);

            // An empty list hides the section; otherwise the adapter gets the users and the
            // more-users view becomes clickable.
            if(users.isEmpty()) {
                ViewUtils.hide(userToFollowView);
            } else {
                ViewUtils.show(userToFollowView);
                userToFollowAdapter.setUsers(users);
                moreUsersView.setOnClickListener(new BackNavListener(5, this));
            }
        }
    }

    /**
     * Fetches the user's profile for the sidebar follow counts; its String parameters and result
     * carry nothing.
     */
    public final class LoadSidebarStatsTask extends AsyncTask<String, String, String> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(String... strings) {
            try {
                // Writes the activity field on the worker thread; onPostExecute reads it on the
                // main thread after this returns. A thrown exception is swallowed and userStats
                // keeps its previous value.
                userStats = SocialApi.getUserProfile(InboxActivity.this, null);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public final void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The following and followers counts come from the profile. A null userStats is
                // absorbed by the catch and the texts
                // stay unchanged.
                sidebarFollowingCount.setText("" + userStats.followingCount);
                sidebarFollowersCount.setText("" + userStats.followersCount);
            } catch(Exception ignored){
            }
        }

    }
}
