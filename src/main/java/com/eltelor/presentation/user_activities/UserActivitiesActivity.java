/*
 * Shows the signed-in user's paged activity feed, with a side drawer and, on tablets, panels of
 * users and topics to follow plus sign-up entry points. onCreate binds views and adapters,
 * attaches InfiniteScrollListener and ends in loadPosts, which resets the shared paging state
 * (pageIndex, loading, emptyPageCount) before PostsLoadTask fetches page 0; MorePostsLoadTask then
 * appends later pages through the same state. Ad rows report through ItemClickListener and then
 * PostActionTask, which sends the report with a screenshot and drops the row. Google sign-in
 * results are exchanged for a Firebase credential in onActivityResult.
 */
package com.eltelor.presentation.user_activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import app.useractivity.ActivityResultHandler;
import app.useractivity.GoogleSignInListener;
import app.useractivity.NoOpRecyclerListener;
import app.useractivity.PostsAdapter;
import app.useractivity.RefreshPostsTask;
import app.useractivity.RemovePostAtIndex;
import app.useractivity.RemovePostById;
import app.useractivity.ReportDialogLauncher;
import app.useractivity.ReportSuccessNotifier;
import app.useractivity.ReportErrorNotifier;
import adapters.FollowAdapter;
import adapters.MenuAdapter;
import app.api.SocialApi;
import app.callbacks.DispatchingClickListener;
import app.clicks.UserPhotoClickListener;
import app.dialog2.ActionClickListener;
import app.dialog2.DialogClickListener;
import app.feed2.AdsPostViewHolder;
import app.feed2.PostViewHolder;
import app.feed5.TopicAdapter;
import app.listeners2.ClickListener;
import app.model.post.PostBundle;
import app.model2.ElteLorResponse;
import app.model2.LayoutUtils;
import app.model2.MediaType;
import com.google.android.gms.common.api.ApiException;
import app.model2.User;
import app.model2.UserProfile;
import app.navigation.Navigator;
import app.news.NewsItem;
import app.signin.SignInClickListener;
import app.ui.feed.PostsStatusActivity;
import app.ui.listeners.ActivityRunnable;
import app.ui.settings.UserActivitiesCallbacks;
import app.ui3.ClickDispatcher;
import app.ui3.RefreshDispatcher;
import app.ui3.TaskRunner;
import app.utils.AppUtils;
import app.utils.DialogHelper;
import app.utils.ViewUtils;

import com.google.firebase.auth.GoogleAuthProvider;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * postsView, assigned in onCreate, comes from PostsStatusActivity.
 */
public class UserActivitiesActivity extends PostsStatusActivity<NewsItem> {

    public static final int ZERO_INDEX = 0;

    /** Post-row callbacks under the name app.feed.UserActivitiesAdapter takes. */
    public interface FeedPostListener extends app.comment.ui.PostViewHolder.PostActionListener {
    }

    /** Ad-row callbacks under the name app.feed.UserActivitiesAdapter takes. */
    public interface FeedAdListener extends app.comment.ui.AdViewHolder.AdListener {
    }
    /**
     * Bound to the main looper so callbacks such as the delayed ad report in SignInDialogCallback
     * run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set true as a page fetch starts and cleared only when a fetch brings back items; an empty
     * page leaves it true, so the scroll listener requests nothing more until loadPosts resets it.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Starts at -1 because each fetch pre-increments it, so the first request asks for page 0.
     */
    public int pageIndex = -1;
    /**
     * Counts empty append results; InfiniteScrollListener stops loading once it passes 3.
     */
    public int emptyPageCount = 0;

    /**
     * Null when nobody is signed in; its publicKey goes with each page request.
     */
    public User session;

    public PostsAdapter postsAdapter;

    public TopicAdapter topicToFollowAdapter;
    public FollowAdapter userToFollowAdapter;

    public View userToFollowSectionView;
    public View topicToFollowSectionView;

    public RecyclerView userToFollowRecyclerView;
    public RecyclerView topicToFollowRecyclerView;

    public View loginView;
    public View signUpEmailView;
    public View signUpGoogleView;

    public View moreUsersView;
    public View moreTopicsView;

    public ProgressBar progressBar;
    public View emptyView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public ImageView userPhotoImage;
    public View signInView;
    public Button actionButton;

    //drawer
    public DrawerLayout drawerLayout;
    public ImageView sidebarUserPhoto;
    public TextView sidebarFullName;
    public TextView sidebarFollowingCount;
    public TextView sidebarFollowersCount;
    public TextView sidebarUserName;
    public RecyclerView sidebarMenuRecyclerView;

    public View sidebarUserProfileView;
    public View sidebarSignInView;
    public Button sidebarSignInButton;

    public FirebaseAuth firebaseAuth;
    public androidx.appcompat.app.AlertDialog signInDialog;
    // The same progress dialog, under the name the sign-in click handler shows it by.
    public androidx.appcompat.app.AlertDialog loadingDialog;

    /**
     * Written by UserStatsLoadTask on a worker thread and read in its onPostExecute; stays null if
     * the fetch fails.
     */
    public UserProfile userStats;

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires; onReactionRequested also launches the post screen through it, so those
     * results reach ActivityResultHandler too.
     */
    public final androidx.activity.result.ActivityResultLauncher googleSignInLauncher =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9001 with a result intent is handled; anything else just goes to the
        // superclass.
        if (requestCode == 9001 && null != data) {
            qm.a_2.a("SignUpActivity: onGoogleSignInResult");
            GoogleSignInAccount account;
            try {
                // getResult throws ApiException when the sign-in failed, and the method then stops
                // after logging.
                account = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            } catch (ApiException e) {
                qm.a_2.c(e);
                qm.a_2.d("onGoogleSignInResult - Exception: %s", e.getLocalizedMessage());
                e.printStackTrace();
                return;
            }
            try {
                String accessToken = account.getIdToken();
                // The account's ID token becomes a Firebase credential with no access token;
                // passing the activity to addOnCompleteListener ties GoogleSignInListener to this
                // screen's lifecycle.
                com.google.firebase.auth.AuthCredential credential = GoogleAuthProvider.getCredential(accessToken, null);
                firebaseAuth.signInWithCredential(credential)
                        .addOnCompleteListener(UserActivitiesActivity.this, new GoogleSignInListener(UserActivitiesActivity.this));
            } catch (Exception e) {
                qm.a_2.c(e);
                qm.a_2.d("onGoogleSignInResult - Exception: %s", e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);
        // May be null; the sidebar profile block further down runs only when it is not.
        session = User.getCurrentUser(this);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        bottomNavigationView.setSelectedItemId(R.id.page_activities);
        setupSpinner(bottomNavigationView);
        userPhotoImage = findViewById(R.id.vImgUserPhoto);
        postsView = findViewById(R.id.rv);
        progressBar = findViewById(R.id.progressBar);
        emptyView = findViewById(R.id.vEmpty);
        swipeRefreshLayout = findViewById(R.id.swipe);
        signInView = findViewById(R.id.vSignIn);
        actionButton = findViewById(R.id.vAction);
        drawerLayout = findViewById(R.id.drawer);
        sidebarUserPhoto = findViewById(R.id.vSidebarImgUserPhoto);
        sidebarFullName = findViewById(R.id.vSidebarTextFullName);
        sidebarFollowingCount = findViewById(R.id.vSidebarTextNbFollowing);
        sidebarFollowersCount = findViewById(R.id.vSidebarTextNbFollowers);
        sidebarUserName = findViewById(R.id.vSidebarTextUserName);
        sidebarMenuRecyclerView = findViewById(R.id.rvSidebarMenu);
        sidebarUserProfileView = findViewById(R.id.vSidebarUserProfile);
        sidebarSignInView = findViewById(R.id.vSidebarSignIn);
        sidebarSignInButton = findViewById(R.id.vSidebarBtnSignIn);
        // The follow panels and sign-up views are looked up only here, so on phones they stay
        // null, and the tasks that use them are started only from this tablet branch.
        if (AppUtils.isTablet(this)) {
            firebaseAuth = FirebaseAuth.getInstance();

            ViewUtils.hideViewsGone(userPhotoImage);

            signInDialog = DialogHelper.createSimpleProgressDialog(UserActivitiesActivity.this, getString(R.string.sign_in));
            // Both fields point at one progress dialog.
            loadingDialog = signInDialog;
            userToFollowRecyclerView = findViewById(R.id.rvUserToFollow);
            topicToFollowRecyclerView = findViewById(R.id.rvTopicsToFollow);
            userToFollowSectionView = findViewById(R.id.vUserToFollow);
            topicToFollowSectionView = findViewById(R.id.vTopicToFollow);
            loginView = findViewById(R.id.vLogin);
            signUpEmailView = findViewById(R.id.viewSignUpEmail);
            signUpGoogleView = findViewById(R.id.viewSignUpGoogle);
            moreTopicsView = findViewById(R.id.viewMoreTopics);
            moreUsersView = findViewById(R.id.viewMoreUsers);

            // The suggestion tasks run in parallel on the thread pool; their onPostExecute uses
            // adapters created further down, which works because those callbacks are posted to the
            // main thread and cannot run before onCreate returns.
            if (User.hasKeys(this)) {
                new TopicsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new UsersLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // Post-row callbacks go to PostItemListener and ad-row clicks to ItemClickListener.
        postsAdapter = new PostsAdapter(this, getSupportFragmentManager(), new PostItemListener(), new ItemClickListener());

        postsView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.divider_activities, null);
        // Fails fast with a null check if the divider drawable cannot be loaded.
        Objects.requireNonNull(drawable);
        dividerItemDecoration.setDrawable(drawable);
        postsView.addItemDecoration(dividerItemDecoration);
        postsView.setAdapter(postsAdapter);
        // The listener reads loading, emptyPageCount and postsAdapter from this activity on each
        // scroll.
        postsView.addOnScrollListener(new InfiniteScrollListener(this));
        postsView.addOnChildAttachStateChangeListener(new NoOpRecyclerListener());
        // Hands the posts view the adapter's item list, the one both load tasks add to.
        postsView.setPosts(postsAdapter.items);
        if (!AppUtils.isTablet(this)) {
            // On phones a drawer toggle listens to the drawer, and syncState aligns its indicator
            // with the drawer's current open or closed state.
            androidx.appcompat.app.ActionBarDrawerToggle drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
            userPhotoImage.setOnClickListener(new UserPhotoClickListener(this, 2));
        } else {
            userToFollowRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            userToFollowAdapter = new FollowAdapter(UserActivitiesActivity.this);
            userToFollowRecyclerView.setAdapter(userToFollowAdapter);

            topicToFollowAdapter = new TopicAdapter(UserActivitiesActivity.this, new UserActivitiesCallbacks());
            final FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(UserActivitiesActivity.this);
            flexboxLayoutManager.setFlexWrap(com.google.android.flexbox.FlexWrap.WRAP);
            flexboxLayoutManager.setAlignItems(0);
            topicToFollowRecyclerView.setLayoutManager(flexboxLayoutManager);
            topicToFollowRecyclerView.setAdapter(topicToFollowAdapter);

            // Signed-out tablets show the login panel in place of the follow sections and wire the
            // Google and email sign-up views.
            if (!User.hasKeys(this)) {
                ViewUtils.showViews(loginView);
                ViewUtils.hideViewsGone(topicToFollowSectionView, userToFollowSectionView);
                signUpGoogleView.setOnClickListener(new ActionClickListener(3, this));
                signUpEmailView.setOnClickListener(new DialogClickListener(3, this));
            } else {
                ViewUtils.hideViewsGone(loginView);
            }
            try {
                // Any exception while building this first sidebar menu is ignored; the adapter set
                // after the branch replaces it.
                sidebarMenuRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                MenuAdapter sidebarMenuAdapter = new MenuAdapter(UserActivitiesActivity.this, null);
                sidebarMenuRecyclerView.setAdapter(sidebarMenuAdapter);
            } catch (Exception ignore) {
            }

            //Sign in
            if (User.hasKeys(UserActivitiesActivity.this)) {
                ViewUtils.showViews(sidebarUserProfileView);
                ViewUtils.hideViewsGone(sidebarSignInView);
            } else {
                ViewUtils.showViews(sidebarSignInView);
                ViewUtils.hideViewsGone(sidebarUserProfileView);
                sidebarUserProfileView.setVisibility(View.GONE);
            }
        }
        // Set for both device types, replacing any tablet-branch adapter, and given drawerLayout
        // where that one got null.
        MenuAdapter sidebarMenuAdapter = new MenuAdapter(UserActivitiesActivity.this, drawerLayout);
        LayoutUtils.setLinearLayoutManager(LinearLayoutManager.VERTICAL, sidebarMenuRecyclerView);
        sidebarMenuRecyclerView.setAdapter(sidebarMenuAdapter);
        // Shows either the profile header or the sign-in prompt in the sidebar, by whether user
        // keys are stored.
        if (User.hasKeys(UserActivitiesActivity.this)) {
            ViewUtils.showViews(sidebarUserProfileView);
            ViewUtils.hideViewsGone(sidebarSignInView);
        } else {
            ViewUtils.showViews(sidebarSignInView);
            ViewUtils.hideViewsGone(sidebarUserProfileView);
            sidebarUserProfileView.setVisibility(View.GONE);
        }
        if (session != null) {
            AppUtils.runSafely(new ActivityRunnable(UserActivitiesActivity.this, 2));
            // execute() uses AsyncTask's serial executor, unlike the page and suggestion tasks,
            // which use the thread pool.
            new UserStatsLoadTask().execute();
            sidebarFullName.setText(session.buildNameWithBadge(UserActivitiesActivity.this, 20));
            // LinkMovementMethod makes any link spans in the badge-decorated name clickable.
            sidebarFullName.setMovementMethod(LinkMovementMethod.getInstance());
            // An empty user name hides the handle row; otherwise it is shown with an @ prefix.
            if (session.userName.isEmpty()) {
                ViewUtils.hideViewsGone(sidebarUserName);
            } else {
                ViewUtils.showViews(sidebarUserName);
                MediaType.applyMention(new StringBuilder("@"), session.userName, sidebarUserName);
            }
        }
        swipeRefreshLayout.setOnRefreshListener(new RefreshDispatcher(3, this));
        sidebarSignInButton.setOnClickListener(new ClickDispatcher(3, this));
        // Runs last so each view and adapter the load touches already exists.
        loadPosts();
    }

    /**
     * Signed in: resets paging state and loads the first page; signed out: shows a placeholder
     * photo and the sign-in prompt in place of the feed.
     */
    public final void loadPosts() {
        if (User.hasKeys(this)) {
            // Reset before the task starts so its pre-increment asks for page 0 and the scroll
            // listener is unblocked.
            pageIndex = -1;
            emptyPageCount = 0;
            loading.set(false);
            AppUtils.runSafely(new TaskRunner(2, this));
            new PostsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            userPhotoImage.setImageResource(R.drawable.ic_pic_placeholder);
            ViewUtils.hideViewsGone(postsView, progressBar, emptyView);
            ViewUtils.showViews(signInView);
            actionButton.setOnClickListener(new SignInClickListener(this, 1));
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Back returns to HomeActivity without animation and closes this screen.
        Navigator.startActivityNoAnim(this, HomeActivity.class);
        finish();
    }

    /**
     * Adapter callbacks for ordinary post rows: removing a post by id, or opening its detail
     * screen.
     */
    public final class PostItemListener implements PostViewHolder.PostCallbacks {
        @Override
        public final void onPostIdSelected(final long postId) {
            AppUtils.runSafely(new RemovePostById(postsAdapter, postId));
        }

        @Override
        public final void onReactionRequested(final PostBundle postBundle) {
            androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeCustomAnimation(UserActivitiesActivity.this, R.anim.slide_in_right, R.anim.slide_in_left);
            // Opens the post screen with a slide-in animation; the result comes back through
            // googleSignInLauncher's ActivityResultHandler.
            googleSignInLauncher.launch(Navigator.createPostIntent(UserActivitiesActivity.this, postBundle), options);
        }

    }

    /**
     * Appends the next page; InfiniteScrollListener starts it, and it shares pageIndex and loading
     * with PostsLoadTask and loadPosts.
     */
    public final class MorePostsLoadTask extends AsyncTask<Void, Void, List<NewsItem>> {
        @Override
        public final List<NewsItem> doInBackground(Void... params) {
            // Pre-increment: after the first page (0), the first append asks for page 1.
            pageIndex++;
            // loading is set on the worker thread, so it blocks further scroll triggers only once
            // this task actually runs.
            loading.set(true);
            return SocialApi.getActivitiesList(UserActivitiesActivity.this, session.publicKey, pageIndex);
        }

        @Override
        public final void onPostExecute(List<NewsItem> posts) {
            super.onPostExecute(posts);
            qm.a_2.a("TaskLoadPosts: " + posts.size());
            if (!posts.isEmpty()) {
                int size = postsAdapter.items.size();
                postsAdapter.items.addAll(posts);
                // Example: 20 rows plus 10 new ones notify an insert of 10 at position 20.
                postsAdapter.notifyItemRangeInserted(size, postsAdapter.items.size() - size);
                loading.set(false);
            } else {
                // An empty page bumps the counter and keeps loading true.
                emptyPageCount++;
            }
        }
    }


    public final class ItemClickListener implements AdsPostViewHolder.AdClickListener {
        public final UserActivitiesActivity outer = UserActivitiesActivity.this;

        @Override
        public final void onAdClicked(final NativeAd item, final int position) {
            // The report dialog is launched via the posts view's message queue rather than inside
            // the click callback.
            UserActivitiesActivity.this.postsView.post(new ReportDialogLauncher(this, item, position));
        }
    }

    /**
     * Sends an ad report with a screenshot, runs one of the two callbacks by response status, then
     * drops the reported row.
     */
    public final class PostActionTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public final NativeAd post;
        public final String source;
        public final int position;
        public final Runnable onSuccess;
        public final Runnable onFailure;

        public PostActionTask(NativeAd post, String source, int position, ReportSuccessNotifier onSuccess, ReportErrorNotifier onFailure) {
            this.post = post;
            this.source = source;
            this.position = position;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        /** The same report with any success and failure steps (ReportAdTask passes its own). */
        public PostActionTask(NativeAd post, String source, int position, Runnable onSuccess, Runnable onFailure) {
            this.post = post;
            this.source = source;
            this.position = position;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... params) {
            // The screenshot is captured and base64-encoded when the task runs, then sent with the
            // ad and the source string.
            return SocialApi.reportAd(UserActivitiesActivity.this, post, AppUtils.captureScreenshotBase64(UserActivitiesActivity.this), source);
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            if (response != null) {
                // Status 2 runs onFailure and any other status onSuccess; a null response runs
                // neither.
                final Runnable r = response.status != 2 ? onSuccess : onFailure;
                r.run();
            }
            // The row at position is removed whatever the outcome, including a null response.
            AppUtils.runSafely(new RemovePostAtIndex(postsAdapter, position));
        }
    }

    /**
     * Loads page 0 and replaces the feed; loadPosts must reset pageIndex first, because this task
     * also pre-increments it.
     */
    public final class PostsLoadTask extends AsyncTask<Void, Void, List<NewsItem>> {
        public final UserActivitiesActivity outer = UserActivitiesActivity.this;

        @Override
        public final List<NewsItem> doInBackground(Void... params) {
            pageIndex++;
            loading.set(true);
            return SocialApi.getActivitiesList(UserActivitiesActivity.this, session.publicKey, pageIndex);
        }

        @Override
        public final void onPostExecute(List<NewsItem> posts) {
            super.onPostExecute(posts);
            if (!posts.isEmpty()) {
                ViewUtils.hideViewsGone(progressBar, emptyView);
                ViewUtils.showViews(postsView);
                // Clearing and notifying before the insert makes this replace any rows already
                // shown instead of appending to them.
                postsAdapter.items.clear();
                postsAdapter.notifyDataSetChanged();
                postsAdapter.items.addAll(posts);
                postsAdapter.notifyItemRangeInserted(0, postsAdapter.items.size());
                postsView.post(new RefreshPostsTask(this));
                // Cleared only for a non-empty first page; an empty one leaves loading true, so no
                // append is attempted.
                loading.set(false);
            } else {
                // No items: the spinner and list are hidden and the empty view shown.
                ViewUtils.hideViewsGone(progressBar, postsView);
                ViewUtils.showViews(emptyView);
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Before the fetch, only the spinner is visible.
            ViewUtils.hideViewsGone(postsView, emptyView);
            ViewUtils.showViews(progressBar);
        }
    }

    /**
     * Fetches the user's profile counts for the sidebar; each exception is swallowed, so a failed
     * fetch leaves the counts as they were.
     */
    public final class UserStatsLoadTask extends AsyncTask<String, String, String> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(String... params) {
            try {
                userStats = SocialApi.getUserProfile(UserActivitiesActivity.this, null);
            } catch (Exception ignore) {
            }
            return null;
        }

        @Override
        public final void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Concatenation with an empty string turns the count into text; setText with a
                // bare int would treat it as a string resource id.
                sidebarFollowingCount.setText("" + userStats.followingCount);
                sidebarFollowersCount.setText("" + userStats.followersCount);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Started only on signed-in tablets; an empty list hides the users panel, otherwise it fills
     * the adapter and wires the more-users view.
     */
    public final class UsersLoadTask extends AsyncTask<Void, Void, List<User>> {
        public final UserActivitiesActivity activity = UserActivitiesActivity.this;

        @Override
        public final List<User> doInBackground(Void... params) {
            return SocialApi.getForYouUsers(UserActivitiesActivity.this);
        }

        @Override
        public final void onPostExecute(List<User> users) {
            super.onPostExecute(users);
            if (users.isEmpty()) {
                ViewUtils.hideViewsGone(userToFollowSectionView);
            } else {
                ViewUtils.showViews(userToFollowSectionView);
                userToFollowAdapter.setUsers(users);
                moreUsersView.setOnClickListener(new DispatchingClickListener(3, this));
            }
        }
    }

    /**
     * Same flow as UsersLoadTask for suggested topics, with a raw List.
     */
    public final class TopicsLoadTask extends AsyncTask<Void, Void, List> {
        public final UserActivitiesActivity outer = UserActivitiesActivity.this;

        @Override
        public final List doInBackground(Void... params) {
            return SocialApi.getForYouCloudTopics(UserActivitiesActivity.this);
        }

        @Override
        public final void onPostExecute(List topics) {
            super.onPostExecute(topics);
            if (topics.isEmpty()) {
                ViewUtils.hideViewsGone(topicToFollowSectionView);
            } else {
                ViewUtils.showViews(topicToFollowSectionView);
                topicToFollowAdapter.setItems(topics);
                moreTopicsView.setOnClickListener(new ClickListener(2, this));
            }
        }
    }


    /** The ad report under the name app.dispatch.DeferredTaskRunner starts: runs PostActionTask. */
    public final class ReportAdTask {
        public final PostActionTask task;

        public ReportAdTask(NativeAd post, String source, int position, Runnable onSuccess, Runnable onFailure) {
            task = new PostActionTask(post, source, position, onSuccess, onFailure);
        }

        public final void execute(Void... params) {
            // Forwards to the wrapped AsyncTask, which can run only once, so each ReportAdTask can
            // start one report.
            task.execute(params);
        }
    }

    /** An ad row's report click, as ItemClickListener handles it; outer is this screen. */
    public final class PostActionListener implements AdsPostViewHolder.AdClickListener {
        public final UserActivitiesActivity outer = UserActivitiesActivity.this;

        @Override
        public final void onAdClicked(final NativeAd item, final int position) {
            // Delegates to a fresh ItemClickListener, so both listeners launch the report dialog
            // the same way.
            new ItemClickListener().onAdClicked(item, position);
        }
    }
}
