/*
 * Runs a search screen whose query comes from a deep link or an intent extra, and whose results
 * are filled by AsyncTask subclasses. Eight section tasks each replace one SearchResultsAdapter
 * list at a fixed position, while posts arrive in pages appended to the adapter's items. A section
 * that comes back null or empty sets its own AtomicBoolean flag and calls updateEmptyState, which
 * shows the empty view only once every flag is set; clearSearchState and resetSearch clear the
 * flags before a new query. While the field is being edited, LoadKeywordsTask reads saved keywords
 * from the local search_keywords table and then starts SearchResultsTask for server suggestions,
 * and isStopped, set by resetSearch, makes late keyword and suggestion results drop their output.
 * On tablets, onCreate also builds a sidebar with profile counts, Google or email sign-in, and
 * follow suggestions.
 */
package com.eltelor.presentation.search;

import repository.LanguageRepository;
import repository.UserIds;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.signup.RegisterActivity;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import ui.ResultHandler;
import com.google.android.gms.ads.nativead.NativeAd;
import api.SocialApi;
import app.search.keywords.SearchKeywordAdapter;
import app.analytics.AppNavigator;
import app.deeplink.AppHelper;
import app.models.PostBundle;
import app.feed3.FeedSelector;
import app.feed3.FeedType;
import app.logging.Logger2;
import app.model.ApiTypeAdapter;
import app.model.ElteLorResponse;
import app.model.CountryModel;
import app.model.Edition;
import app.model.Post;
import app.model2.UserProfile;
import app.model.Post2;
import app.model2.SearchFilter;
import app.model.SignUpResponse;
import app.model.User;
import app.settings.AppPreferences;
import app.settings.SettingsDatabase;
import app.ui.nav.VideoNavActivity;
import app.util2.DialogFactory;
import app.util2.ListUtils;
import app.utils.AppUtils;
import app.utils.ViewUtils;
import com.google.firebase.auth.GoogleAuthProvider;
import app.input.ActionCallback;
import app.comment2.ActionClickListener;
import app.comment2.ClickHandler;
import app.comment2.ToolbarClickListener;
import codes.ResultCodes;
import compat.PositionRunnable;
import androidx.core.content.res.ResourcesCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import app.ui.decor.DividerItemDecoration;
import dialogs.RetryAction;
import app.friends.KindedEditorActionListener;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import app.billing.SearchErrorHandler;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import postlist.RemoveItemRunnable;
import results.ActivityResultHandler;
import app.listeners.ClickListener;
import app.search.listeners.GoogleSignInCallback;
import app.search.listeners.ActivityHolder;
import app.search.listeners.SearchResultListener;
import app.search.listeners.SearchFocusListener;
import app.search.listeners.SearchTextWatcher;
import app.search.listeners.SearchErrorCallback;
import app.search.listeners.RemoteConfigCallback;
import app.menu.DrawerMenuAdapter;
import app.menu.UserToFollowAdapter;
import app.search.listeners.GoogleSignInClickListener;
import app.feed4.MediaFactory;
import app.feed4.TopicSuggestionAdapter;
import app.dispatch.ViewClickHandler;
import app.dispatch.ClickDispatcher;
import app.dispatch.CallbackDispatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.comment.ui.PostViewHolder;

/**
 * The results list is the inherited videoPlayer field, which onCreate binds to the R.id.rv
 * RecyclerView and gives the adapter's own item list through setPosts, so the superclass and
 * SearchResultsAdapter work on one list object.
 */
public class SearchExploreActivity extends VideoNavActivity<FeedSelector> {
    public static final int DEFAULT_FLAG = 0;

    public static final int DEFAULT_STATE = 0;

    public static final int INITIAL_STATE = 0;

    /**
     * Shown by clearSearchState and resetSearch at the start of a search. Hidden by the first
     * updateEmptyState call, whichever branch that call takes, and whenever the keyword view takes
     * over.
     */
    public ProgressBar progressBar;
    /**
     * A visible backView marks keyword-editing mode: LoadKeywordsTask shows it, and resetSearch
     * and clearSearchState hide it. onBackPressed tests its visibility to choose between leaving
     * that mode and leaving the screen.
     */
    public View emptyView, recentEmptyView, recentView, backView;
    public ImageView userPhotoView, sidebarUserPhotoView;

    /**
     * onBackPressed clears searchInput and moves focus to searchDummyInput, so the real field
     * stays unfocused after keyword mode ends.
     */
    public EditText searchInput, searchDummyInput;
    // The dummy input under the name the clear-search click uses; set with searchDummyInput.
    public EditText dummySearchInput;
    public TextInputLayout searchLayout;
    public SwipeRefreshLayout swipeRefresh;

    // Drawer menu
    public TextView sidebarFullNameView, sidebarFollowingView, sidebarFollowersView, sidebarUserNameView;
    /**
     * The sidebar lists here are looked up only on tablets and stay null on other devices;
     * recentKeywordsList is bound on every device.
     */
    public RecyclerView sidebarMenuList, userToFollowList, recentKeywordsList, topicToFollowList;
    public UserToFollowAdapter userToFollowAdapter;
    public TopicSuggestionAdapter topicToFollowAdapter;
    /**
     * All of these are found only inside the tablet branch of onCreate, so code that touches them
     * elsewhere must expect null on phones.
     */
    public View sidebarUserProfileView, sidebarSignInView, userToFollowView,
            loginView, topicToFollowView, signUpEmailView, signUpGoogleView,
            moreTopicsView, moreUsersView;
    public Button sidebarSignInButton;

    // API data
    public UserProfile userStats;

    // Task management
    public AsyncTask googleSignTask, userLoadTask, usersToFollowTask, topicsToFollowTask, loadMoreTask, postsTask, postsFallbackTask, emailSignInTask, keywordsTask, searchResultsTask;
    /** Section loads that the results observer (SearchDataObserver) cancels and starts again. */
    public AsyncTask userStatsTask, signInTask, trendingTask;
    /**
     * reloadKeywords cancels every non-null task in this list before it starts a keyword load.
     */
    public final ArrayList<AsyncTask> runningTasks = new ArrayList<>();

    /**
     * Loaded once in onCreate. The sidebar code checks it for null, while the first avatar load
     * relies on AppUtils.runSafely.
     */
    public User userSession;
    /**
     * Receives the language id after email sign-in, and both the country and language ids after
     * LoginTask.
     */
    public AppPreferences sessionStore;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Owns the section lists that the Load…Task classes fill by fixed position, and the items list
     * that post pages append to.
     */
    public SearchResultsAdapter adapter;
    // The same adapter under the name the result callbacks use; set with adapter.
    public SearchResultsAdapter searchAdapter;
    public SearchKeywordAdapter keywordAdapter;

    // Data sets
    public final HashSet seenPostIds = new HashSet<>();
    /**
     * Together with seenPostIds, collects the ids from every PostBundle that arrives: r.postIds go
     * into seenPostIds and r.userIds into this set. Both sets are passed to each SocialApi feed
     * call and are cleared by clearSearchState and resetSearch, so a new query starts with empty
     * sets.
     */
    public final HashSet seenNewsIds = new HashSet<>();
    /**
     * Set on the worker thread by LoadMorePostsTask.doInBackground and cleared in its
     * onPostExecute. clearSearchState also clears it, so a new query does not inherit a busy state
     * from an unfinished page request; resetSearch leaves it as it is.
     */
    public final AtomicBoolean isLoadingMore = new AtomicBoolean(false);
    /**
     * Raised while a suggestions page request runs (SearchResultsTask or LoadMoreResultsTask) and
     * lowered when it returns; SearchResultsTask also lowers it in onPreExecute before starting.
     */
    public final AtomicBoolean isLoadingPage = new AtomicBoolean(false);

    /**
     * One flag per results section, each set by its task when the answer is null or empty;
     * updateEmptyState ANDs all of them together with postsEndReached.
     */
    public final AtomicBoolean postsEmpty = new AtomicBoolean(false);
    /**
     * The posts section counts as empty only when both this flag and postsEmpty are true.
     * LoadPostsFallbackTask sets postsEmpty when it gets nothing and then starts LoadPostsTask,
     * whose own empty answer sets this flag.
     */
    public final AtomicBoolean postsEndReached = new AtomicBoolean(false);
    /**
     * Setters by adapter position: usersEmpty by LoadUsersTask (0), tagsEmpty by LoadTagsTask (1),
     * topicsEmpty by LoadPhotosTask (2), groupsEmpty by LoadGroupsTask (3), eventsEmpty by
     * LoadEventsTask (5), newsEmpty by LoadNewsTask (6), videosEmpty by LoadVideosTask (7),
     * soundsEmpty by LoadSoundsTask (8).
     */
    public final AtomicBoolean usersEmpty = new AtomicBoolean(false);
    public final AtomicBoolean videosEmpty = new AtomicBoolean(false);
    public final AtomicBoolean tagsEmpty = new AtomicBoolean(false);
    public final AtomicBoolean groupsEmpty = new AtomicBoolean(false);
    public final AtomicBoolean eventsEmpty = new AtomicBoolean(false);
    public final AtomicBoolean soundsEmpty = new AtomicBoolean(false);
    public final AtomicBoolean newsEmpty = new AtomicBoolean(false);
    public final AtomicBoolean topicsEmpty = new AtomicBoolean(false);

    // Search state
    public boolean isStopped;
    /**
     * Starts as "", but onCreate replaces it with null when the intent has no query extra or the
     * deep link has no q parameter; onBackPressed checks for null before isEmpty.
     */
    public String searchQuery = "";
    /**
     * Picks the feed for the next LoadMorePostsTask page, and that task flips it on each run:
     * POSTS sends the page to searchFeedType5 and switches to NEWS, while NEWS sends it to
     * searchFeedType6 and switches back. Neither clearSearchState nor resetSearch resets it, so
     * the alternation carries over between queries.
     */
    public FeedType currentFeedType = FeedType.POSTS;

    // Pagination
    public int postPage = -1;
    /**
     * SearchResultsTask sets this to -1 in onPreExecute, and both suggestion tasks increment it
     * before requesting. The first page asked for is therefore 0, and each LoadMoreResultsTask
     * after it asks for 1, 2 and so on.
     */
    public int resultPage = -1;
    /**
     * Counts LoadMorePostsTask pages that came back null or empty; both clearSearchState and
     * resetSearch reset it to 0.
     */
    public int emptyPageCount = 0;

    /**
     * NavigationListener.onAction opens post detail through this launcher, and the result of that
     * activity goes to ActivityResultHandler(4, this).
     */
    public final androidx.activity.result.ActivityResultLauncher googleSignInLauncher;
    /**
     * Assigned only in the tablet branch of onCreate; onActivityResult signs in through it.
     */
    public FirebaseAuth firebaseAuth;
    /**
     * Starts as the sign-in progress dialog on tablets. EmailSignInTask replaces it with an error
     * dialog when the code check fails, so later show and dismiss calls act on whichever dialog
     * was stored last.
     */
    public Dialog progressDialog;

    /**
     * Holds the language id from the last LoginTask profile and is 0 until then; EmailSignInTask
     * stores it as the language id on success.
     */
    public int accountType = 0;

    /**
     * Registration runs in the constructor so it happens before onCreate, because
     * registerForActivityResult must be called before the activity is started.
     */
    public SearchExploreActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        googleSignInLauncher = registerForActivityResult(contract, new ActivityResultHandler(4, this));
    }

    /**
     * Resets per-query state for a fresh results load. Unlike resetSearch, it leaves adapter
     * items, the keyword table and isStopped alone. onCreate calls it last, after the adapter
     * exists, because the final adapter.loadAds call needs it.
     */
    public final void clearSearchState() {
        ViewUtils.show(userPhotoView);

        seenPostIds.clear();
        seenNewsIds.clear();
        isLoadingMore.set(false);

        postsEmpty.set(false);
        postsEndReached.set(false);
        usersEmpty.set(false);
        topicsEmpty.set(false);
        videosEmpty.set(false);
        tagsEmpty.set(false);
        groupsEmpty.set(false);
        eventsEmpty.set(false);
        soundsEmpty.set(false);
        newsEmpty.set(false);

        // postPage starts at -1 in its declaration and is set to 0 here. LoadPostsTask and
        // LoadPostsFallbackTask then request page 0, and the first LoadMorePostsTask, which
        // increments before requesting, asks for page 1.
        postPage = 0;
        emptyPageCount = 0;

        // Results, empty and keyword views are hidden, and only the spinner shows until a section
        // answers.
        ViewUtils.hide(videoPlayer, emptyView, recentEmptyView, recentView, backView);
        ViewUtils.show(progressBar);
        adapter.loadAds();
    }

    /** Pull-to-refresh: the same reset as clearSearchState, under the name the refresh hub uses. */
    public final void refreshContent() {
        clearSearchState();
    }

    /**
     * Chooses between the empty view and the results list. For example, if nine flags are true but
     * postsEndReached is still false, the list is shown; emptyView appears only when all ten flags
     * are true. Every caller is a task's empty branch, and the spinner is hidden in both branches,
     * so the first section to report emptiness also ends the loading state.
     */
    public static void updateEmptyState(SearchExploreActivity activity) {
        boolean is = activity.postsEmpty.get()
                && activity.postsEndReached.get()
                && activity.topicsEmpty.get()
                && activity.usersEmpty.get()
                && activity.videosEmpty.get()
                && activity.tagsEmpty.get()
                && activity.groupsEmpty.get()
                && activity.soundsEmpty.get()
                && activity.eventsEmpty.get()
                && activity.newsEmpty.get();
        Logger2.debug("is: " + is);
        if (is) {
            ViewUtils.hide(activity.progressBar, activity.videoPlayer);
            ViewUtils.show(activity.emptyView);
        } else {
            ViewUtils.hide(activity.progressBar, activity.emptyView);
            ViewUtils.show(activity.videoPlayer);
        }
    }

    /**
     * isStopped as the focus and drawer callbacks set it (false) right before reloadRecentKeywords,
     * which carries it over.
     */
    public boolean searchActive;

    /** reloadKeywords under the name the drawer's click hub uses. */
    public final void reloadRecentKeywords() {
        // Copies searchActive into isStopped so that the check in reloadKeywords sees the value
        // the calling callback set.
        isStopped = searchActive;
        reloadKeywords();
    }

    public final void reloadKeywords() {
        // In results mode (isStopped set to true by resetSearch), keyword loads are skipped
        // entirely.
        if (isStopped)
            return;

        ViewUtils.hide(videoPlayer, emptyView, progressBar);

        // Task
        try {
            // Section loads that are still running are cancelled before the keyword list takes the
            // screen. An exception while cancelling is ignored, so the keyword load below still
            // starts.
            for (AsyncTask task : runningTasks)
                if (task != null)
                    task.cancel(true);
        } catch (Exception ex) {

        }

        // Each call cancels the previous keyword load before starting another, so repeated calls
        // leave only the latest load running.
        if (keywordsTask != null)
            keywordsTask.cancel(true);

        // THREAD_POOL_EXECUTOR runs the load in parallel instead of queuing it behind tasks
        // started with execute(), which share the serial executor.
        keywordsTask = new LoadKeywordsTask()
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Routes after a successful login. The language check comes first, so a profile with
     * defaultLanguage 0 and an empty fullName goes to LanguagesActivity (with KEY_AUTH_ACTION
     * "1"), not to RegisterActivity. A null profile goes straight to HomeActivity, and only that
     * last branch calls finish here.
     */
    public final void navigateAfterLogin(UserProfile result) {
        // Vérifie d'abord si l'édition n'est pas définie
        if (result != null && result.defaultLanguage == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(1));

            AppNavigator.startActivityWithBundle(
                    SearchExploreActivity.this,
                    LanguagesActivity.class,
                    bundle
            );
            return;
        }

        // Vérifie si le nom est vide, redirige vers l'inscription
        if (result != null && result.fullName.isEmpty()) {
            AppNavigator.startActivityClearTop(SearchExploreActivity.this, RegisterActivity.class);
            return;
        }

        // Sinon, redirige vers HomeActivity
        startActivity(new Intent(SearchExploreActivity.this, HomeActivity.class));
        finish();
    }

    /** resetSearch under the name the clear-search click uses. */
    public final void performSearch() {
        resetSearch();
    }

    /**
     * Switches the screen to results mode for searchQuery. isStopped becomes true, so
     * LoadKeywordsTask and SearchResultsTask drop any output that arrives later, and
     * reloadKeywords returns early. A non-empty query is stored in search_keywords with the
     * current time; an empty one skips storage, but every reset below still runs.
     */
    public final void resetSearch() {
        ViewUtils.hide(this.recentView, recentEmptyView);
        this.isStopped = true;

        if (!this.searchQuery.isEmpty()) {
            AppUtils.hideKeyboard(SearchExploreActivity.this);

            String q = this.searchQuery;
            ContentValues values = new ContentValues();
            values.put("keyword", q);
            values.put("keyCreatedAt", Calendar.getInstance().getTimeInMillis());

            // With CONFLICT_REPLACE, a row that clashes on a table constraint is replaced instead
            // of making the insert fail. The fresh keyCreatedAt puts the keyword first under the
            // keyCreatedAt DESC order that LoadKeywordsTask reads.
            UserIds.database.insertWithOnConflict("search_keywords", null,
                    values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        ViewUtils.show(this.userPhotoView);

        this.seenPostIds.clear();
        this.seenNewsIds.clear();

        // Items are cleared and the adapter notified before the flags reset, so no rows from the
        // previous query stay on screen while the new search loads.
        this.adapter.items.clear();
        this.adapter.notifyDataSetChanged();

        this.postsEmpty.set(false);
        this.postsEndReached.set(false);
        this.usersEmpty.set(false);
        this.tagsEmpty.set(false);
        this.topicsEmpty.set(false);
        this.videosEmpty.set(false);
        this.groupsEmpty.set(false);
        this.eventsEmpty.set(false);
        this.soundsEmpty.set(false);
        this.newsEmpty.set(false);

        this.postPage = 0;
        this.emptyPageCount = 0;

        ViewUtils.hide(this.videoPlayer, emptyView, recentEmptyView, recentView, backView);
        ViewUtils.show(progressBar);
        // Apart from clearing adapter.items and storing the query, the resets match
        // clearSearchState, except that isLoadingMore is left as it is.
        this.adapter.loadAds();
    }

    /**
     * Handles the Google sign-in result for request code 9001. A failed account lookup is logged
     * and reported, and the flow ends with no UI change. Otherwise the account's id token becomes
     * a Firebase credential, and the outcome goes to GoogleSignInCallback(0, this, account);
     * passing the activity scopes that listener so it is removed when the activity stops.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001 && data != null) {
            Logger2.debug("onGoogleSignInResult");
            GoogleSignInAccount account;
            try {
                account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            } catch (ApiException ex) {
                Logger2.report(ex);
                Logger2.errorf("onGoogleSignInResult - Exception: %s", ex.getLocalizedMessage());
                ex.printStackTrace();
                return;
            }

            // Any exception while building the credential or starting sign-in is logged and
            // reported, and no retry follows.
            try {
                String idToken = account.getIdToken();
                com.google.firebase.auth.AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
                firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new GoogleSignInCallback(0, this, account));
            } catch (Exception ex) {
                Logger2.report(ex);
                Logger2.errorf("onGoogleSignInResult - Exception: %s", ex.getLocalizedMessage());
                ex.printStackTrace();
            }
        }
    }

    /**
     * Back acts in three steps. In keyword mode with "cats" typed, it clears the field and query,
     * hides the keyboard, moves focus to the dummy input and calls resetSearch with an empty
     * query, so nothing is stored. In results for "cats", it clears the query and resets the
     * results. With no query, it leaves the screen and opens HomeActivity without animation.
     */
    @Override
    public final void onBackPressed() {
        if (this.backView.getVisibility() == View.VISIBLE) {
            this.searchInput.setText("");
            this.searchQuery = "";

            AppUtils.hideKeyboard(SearchExploreActivity.this);
            this.searchInput.clearFocus();
            this.searchDummyInput.requestFocus();
            resetSearch();
        } else if (this.searchQuery != null && !this.searchQuery.isEmpty()) {
            this.searchQuery = "";
            this.searchInput.setText("");
            resetSearch();
        } else {
            super.onBackPressed();
            AppNavigator.startActivityWithoutAnimation(SearchExploreActivity.this, HomeActivity.class);
            finish();
        }
    }

    /**
     * onCreate works in a fixed order: first the query, then views, the results and keyword
     * adapters, and the tablet sidebar, then clearSearchState, and finally the input listeners.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);

        this.sessionStore = AppPreferences.getInstance(this);
        this.userSession = User.loadUser(this);

        Intent intent = getIntent();

        // For a deep link, a URI whose first path segment is "search" supplies the query from its
        // q parameter, and the UTM parameters of any ACTION_VIEW URI are saved. Exceptions are
        // logged as warnings, and the screen opens with the default "" query.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            try {
                Uri data = intent.getData();
                if (data != null) {
                    List<String> segments = data.getPathSegments();
                    if (!segments.isEmpty() && segments.get(0).equals("search")) {
                        this.searchQuery = data.getQueryParameter("q");
                    }
                    AppHelper.saveUtmParams(this, data);
                }
            } catch (Exception ex) {
                Logger2.warn(ex);
            }
        } else {
            // Any other launch reads the query from the KEY_SEARCH_QUERY extra.
            this.searchQuery = intent.getStringExtra("com.example.hmo.bns.KEY_SEARCH_QUERY");
        }

        this.videoPlayer = findViewById(R.id.rv);
        this.userPhotoView = findViewById(R.id.vImgUserPhoto);
        this.progressBar = findViewById(R.id.progressBar);
        this.searchLayout = findViewById(R.id.layoutSearch);
        this.searchInput = this.searchLayout.getEditText();
        this.searchDummyInput = ((TextInputLayout) findViewById(R.id.layoutSearchDummy)).getEditText();
        // Both fields point to the same EditText; rebinding one without the other would split the
        // clear-search click from onBackPressed.
        this.dummySearchInput = this.searchDummyInput;
        this.emptyView = findViewById(R.id.vEmpty);
        this.swipeRefresh = findViewById(R.id.swipe);
        this.recentKeywordsList = findViewById(R.id.rvRecentKeywords);
        this.recentView = findViewById(R.id.vRecent);
        this.recentEmptyView = findViewById(R.id.vRecentEmpty);
        this.backView = findViewById(R.id.vImgBack);

        // Bottom nav
        BottomNavigationView nav = findViewById(R.id.bottomNavigationView);
        nav.setSelectedItemId(R.id.page_search);
        setupBottomNav(nav);

        // The text is set before SearchTextWatcher is attached further down, so the initial query
        // does not reach the watcher.
        this.searchInput.setText(this.searchQuery);

        // Items
        Resources resources = getResources();
        Drawable dividerDrawable = ResourcesCompat.getDrawable(resources, R.drawable.divider_foryou, null);
        DividerItemDecoration decor = new DividerItemDecoration(this);
        // The drawable may resolve to null, in which case the decoration keeps its own divider.
        if (dividerDrawable != null)
            decor.divider = dividerDrawable;
        decor.viewTypes = ListUtils.asArrayList(new Integer[]{5, 6, 100});

        this.adapter = new SearchResultsAdapter(this,
                getSupportFragmentManager(),
                new ActionCallback(7, this),
                new ResultHandler(3, this),
                new SearchResultListener(this),
                this.new NavigationListener());
        // The same object under a second name, so replacing the adapter means updating both
        // fields.
        this.searchAdapter = this.adapter;
        this.videoPlayer.setLayoutManager(new LinearLayoutManager(this));
        this.videoPlayer.setAdapter(this.adapter);
        this.videoPlayer.addItemDecoration(decor);
        // The observer is registered before any items are added, so it sees every later change,
        // including the first load.
        this.adapter.registerAdapterDataObserver(new SearchDataObserver(SearchExploreActivity.this));
        this.videoPlayer.addOnScrollListener(new LoadMoreScrollListener(SearchExploreActivity.this));
        // setPosts receives adapter.items itself, so additions made by the load tasks are visible
        // to both the adapter and the list view.
        this.videoPlayer.setPosts(this.adapter.items);

        ViewUtils.hide(recentEmptyView, this.recentView, backView);

        // Keywords adapter
        this.keywordAdapter = new SearchKeywordAdapter(new ActivityHolder(this));
        this.recentKeywordsList.setLayoutManager(new LinearLayoutManager(this));
        this.recentKeywordsList.setAdapter(this.keywordAdapter);
        this.recentKeywordsList.addOnScrollListener(new SearchScrollListener(SearchExploreActivity.this));

        // runSafely guards the avatar load; the same placeholder drawable is used while loading
        // and on error.
        AppUtils.runSafely(() -> Glide.with(this).load(userSession.photo).circleCrop()
                .placeholder(R.drawable.ic_pic_placeholder).error(R.drawable.ic_pic_placeholder).into(userPhotoView));

        // Tablets get a sidebar: the top avatar is hidden, and the sidebar profile, sign-in
        // prompt, drawer menu and follow suggestions are set up. On other devices every sidebar
        // field stays null.
        if (AppUtils.isTablet(this)) {
            firebaseAuth = FirebaseAuth.getInstance();

            ViewUtils.hide(userPhotoView);
            progressDialog = DialogFactory.createProgressDialog(this, getString(R.string.sign_in));

            sidebarUserPhotoView = findViewById(R.id.vSidebarImgUserPhoto);
            sidebarFullNameView = findViewById(R.id.vSidebarTextFullName);
            sidebarFollowingView = findViewById(R.id.vSidebarTextNbFollowing);
            sidebarFollowersView = findViewById(R.id.vSidebarTextNbFollowers);
            sidebarUserNameView = findViewById(R.id.vSidebarTextUserName);
            sidebarMenuList = findViewById(R.id.rvSidebarMenu);
            sidebarUserProfileView = findViewById(R.id.vSidebarUserProfile);
            sidebarSignInView = findViewById(R.id.vSidebarSignIn);
            sidebarSignInButton = findViewById(R.id.vSidebarBtnSignIn);

            userToFollowList = findViewById(R.id.rvUserToFollow);
            topicToFollowList = findViewById(R.id.rvTopicsToFollow);
            userToFollowView = findViewById(R.id.vUserToFollow);
            topicToFollowView = findViewById(R.id.vTopicToFollow);
            loginView = findViewById(R.id.vLogin);
            signUpEmailView = findViewById(R.id.viewSignUpEmail);
            signUpGoogleView = findViewById(R.id.viewSignUpGoogle);
            moreTopicsView = findViewById(R.id.viewMoreTopics);
            moreUsersView = findViewById(R.id.viewMoreUsers);

            sidebarSignInButton.setOnClickListener(new ToolbarClickListener(6, this));

            userToFollowList.setLayoutManager(new LinearLayoutManager(this));
            this.userToFollowAdapter = new UserToFollowAdapter();
            userToFollowList.setAdapter(userToFollowAdapter);

            this.topicToFollowAdapter = new TopicSuggestionAdapter(this, new MediaFactory(0));
            FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
            manager.setFlexDirection(0);
            // Topic chips wrap, so a chip that does not fit on the current row moves to the next
            // line.
            manager.setFlexWrap(FlexWrap.WRAP);
            topicToFollowList.setLayoutManager(manager);
            topicToFollowList.setAdapter(topicToFollowAdapter);

            // Logged-out users see the login panel with Google and email sign-up buttons, and the
            // follow sections stay hidden.
            if (!User.isLoggedIn(this)) {
                ViewUtils.show(loginView);
                ViewUtils.hide(topicToFollowView, userToFollowView);
                signUpGoogleView.setOnClickListener(new GoogleSignInClickListener(this));
                signUpEmailView.setOnClickListener(new ViewClickHandler(4, this));
            } else {
                ViewUtils.hide(loginView);
            }


            // A failure while building the drawer menu is ignored so the rest of the sidebar still
            // gets set up. The local adapter inside this block shadows the adapter field.
            try {
                RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                sidebarMenuList.setLayoutManager(layoutManager);

                DrawerMenuAdapter adapter = new DrawerMenuAdapter(SearchExploreActivity.this, null);
                sidebarMenuList.setAdapter(adapter);
            } catch (Exception ex) {

            }

            // Exactly one of the profile panel and the sign-in panel is left visible.
            if (User.isLoggedIn(this)) {
                ViewUtils.show(sidebarUserProfileView);
                ViewUtils.hide(sidebarSignInView);
            } else {
                ViewUtils.show(sidebarSignInView);
                ViewUtils.hide(sidebarUserProfileView);

                sidebarUserProfileView.setVisibility(View.GONE);
            }

            // With a stored user, the sidebar shows the avatar, the trimmed name and the
            // "@"-prefixed user name, and LoadUserStatsTask fills the follow counts. A userName
            // "abc" shows as "@abc", and an empty one hides the view.
            if (this.userSession != null) {
                AppUtils.runSafely(() -> Glide.with(this).load(userSession.photo).circleCrop()
                        .placeholder(R.drawable.ic_pic_placeholder).error(R.drawable.ic_pic_placeholder).into(sidebarUserPhotoView));

                // execute() uses the serial executor, so this task waits behind any other task
                // started with execute().
                new LoadUserStatsTask().execute();

                sidebarFullNameView.setText(this.userSession.getTrimmedName());
                if (this.userSession.userName.isEmpty()) {
                    ViewUtils.hide(sidebarUserNameView);
                } else {
                    ViewUtils.show(sidebarUserNameView);
                    sidebarUserNameView.setText(new StringBuilder("@").append(this.userSession.userName).toString());
                }
            }

            // Chargement des données nécessaires
            if (User.isLoggedIn(this)) {
                // Follow suggestions load only for logged-in users, in parallel on the thread
                // pool.
                new LoadTopicsToFollowTask()
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                new LoadUsersToFollowTask()
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // Called after the adapter exists because it ends with adapter.loadAds; it also sets
        // postPage to 0 and shows the spinner.
        clearSearchState();

        // Listeners
        this.searchInput.setOnEditorActionListener(new KindedEditorActionListener(2, SearchExploreActivity.this));
        this.searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        this.searchInput.setOnClickListener(new ClickHandler(11, this));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.searchLayout.setEndIconOnClickListener(new ActionClickListener(7, this));
        swipeRefresh.setOnRefreshListener(new CallbackDispatcher(this));
        backView.setOnClickListener(new ClickDispatcher(11, this));
    }

    /**
     * Started by SearchQueryTask after its callback has run. It fetches
     * SocialApi.loadUserSettings, and its onPostExecute does nothing beyond the default handling.
     */
    public final class CurrentUserTask extends AsyncTask<Void, Void, ElteLorResponse> {
        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            return SocialApi.loadUserSettings(SearchExploreActivity.this);
        }

        @Override
        public final void onPostExecute(ElteLorResponse t) {
            super.onPostExecute(t);
        }
    }

    /**
     * Handles post row actions. A click removes the item from the adapter by id through
     * RemoveItemRunnable inside runSafely. An action opens post detail with a scene transition
     * through googleSignInLauncher, so the result comes back to ActivityResultHandler(4, this).
     */
    public final class NavigationListener implements PostViewHolder.PostActionListener {

        @Override
        public final void onItemClick(long id) {
            AppUtils.runSafely(new RemoveItemRunnable(adapter, id, 1));
        }

        @Override
        public final void onAction(app.post.PostBundle post) {
            androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(SearchExploreActivity.this);
            googleSignInLauncher.launch(
                    AppNavigator.createPostDetailIntent(SearchExploreActivity.this, post), options
            );
        }
    }


    /**
     * Calls SocialApi.saveFcmToken with the query; an empty query skips the call and yields null.
     * onComplete must not be null, since it runs whatever the result and is followed by a new
     * CurrentUserTask.
     */
    public final class SearchQueryTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final String query;
        public final Runnable onComplete;

        public SearchQueryTask(String q, Runnable callback) {
            this.query = q;
            this.onComplete = callback;
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            return (!query.isEmpty()) ?
                    SocialApi.saveFcmToken(SearchExploreActivity.this, query)
                    : null;
        }

        @Override
        public final void onPostExecute(ElteLorResponse r) {
            super.onPostExecute(r);
            this.onComplete.run();
            new CurrentUserTask().execute();
        }
    }

    /**
     * Appends the next suggestion page. Unlike SearchResultsTask, it does not reset resultPage and
     * does not check isStopped. Example: with resultPage 0 and 10 keyword rows, doInBackground
     * asks for page 1, and 5 results are inserted at positions 10 to 14 through
     * notifyItemRangeInserted(10, 5). Null or empty results leave the list unchanged.
     */
    public final class LoadMoreResultsTask extends AsyncTask<Void, Void, List<SearchFilter>> {
        public String keyword;

        public LoadMoreResultsTask(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<SearchFilter> doInBackground(Void... voids) {
            // resultPage is incremented on the worker thread and then read again for the request.
            SearchExploreActivity.this.resultPage++;
            SearchExploreActivity.this.isLoadingPage.set(true);
            return SocialApi.getSearchSuggestions(SearchExploreActivity.this, this.keyword, resultPage);
        }

        @Override
        public final void onPostExecute(List<SearchFilter> tasks) {
            super.onPostExecute(tasks);
            SearchExploreActivity.this.isLoadingPage.set(false);
            if (tasks != null && !tasks.isEmpty()) {
                SearchKeywordAdapter keywords = SearchExploreActivity.this.keywordAdapter;
                int size = keywords.items.size();
                keywords.items.addAll(tasks);
                keywords.notifyItemRangeInserted(size, tasks.size());
            }
        }
    }

    /**
     * Fetches the first suggestion page for the keyword and appends it after the rows
     * LoadKeywordsTask placed. onPreExecute resets resultPage to -1 on the main thread, so the
     * increment in doInBackground requests page 0.
     */
    public final class SearchResultsTask extends AsyncTask<Void, Void, List<SearchFilter>> {
        public String keyword;

        public SearchResultsTask(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            SearchExploreActivity.this.resultPage = -1;
            SearchExploreActivity.this.isLoadingPage.set(false);
        }

        @Override
        public final List<SearchFilter> doInBackground(final Void... voids) {
            SearchExploreActivity.this.resultPage++;
            SearchExploreActivity.this.isLoadingPage.set(true);
            return SocialApi.getSearchSuggestions(SearchExploreActivity.this, this.keyword, resultPage);
        }

        @Override
        public final void onPostExecute(List<SearchFilter> tasks) {
            super.onPostExecute(tasks);
            SearchExploreActivity.this.isLoadingPage.set(false);
            // Results that arrive after resetSearch (isStopped true) are dropped. Otherwise the
            // keyword view is shown even when no suggestions came back.
            if (!SearchExploreActivity.this.isStopped) {
                ViewUtils.show(recentView);
                ViewUtils.hide(videoPlayer, progressBar, emptyView, recentEmptyView);
                if (tasks != null && !tasks.isEmpty()) {
                    SearchKeywordAdapter keywords = SearchExploreActivity.this.keywordAdapter;
                    int size = keywords.items.size();
                    keywords.items.addAll(tasks);
                    keywords.notifyItemRangeInserted(size, tasks.size());
                }
            }
        }
    }

    /**
     * Reads saved keywords from the local search_keywords table, newest first, shows them, and
     * then hands the same text to SearchResultsTask.
     */
    public final class LoadKeywordsTask extends AsyncTask<Void, Void, List<SearchFilter>> {
        public String keyword = "";

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            // Read in onPreExecute because view access belongs on the main thread; doInBackground
            // uses only this copy.
            this.keyword = SearchExploreActivity.this.searchInput.getText().toString().trim();
        }

        @Override
        public final List<SearchFilter> doInBackground(Void... voids) {
            String keyword = this.keyword;
            ArrayList<SearchFilter> keywords = new ArrayList<>();
            String[] columns = {"*"};
            // The text is bound as a parameter with % on both sides, so "ca" becomes "%ca%" and
            // matches any saved keyword containing it. Empty text drops both selection and
            // arguments, which returns every row.
            String[] selectionArgs = {"%" + keyword + "%"};
            String selection;
            if (keyword != null && !keyword.isEmpty()) {
                selection = "keyword LIKE ?";
            } else {
                selection = null;
                selectionArgs = null;
            }

            // try-with-resources closes the cursor even if a column lookup throws.
            try (Cursor cursor = UserIds.database.query("search_keywords", columns, selection,
                    selectionArgs, null, null, "keyCreatedAt DESC")) {
                while (cursor.moveToNext()) {
                    SearchFilter filter = new SearchFilter();
                    SQLiteDatabase db = SettingsDatabase.database;
                    // count carries the row's keyId, and text carries the keyword.
                    filter.count = cursor.getInt(cursor.getColumnIndexOrThrow("keyId"));
                    filter.text = cursor.getString(cursor.getColumnIndexOrThrow("keyword"));
                    keywords.add(filter);
                }
            }
            return keywords;
        }

        @Override
        public final void onPostExecute(List<SearchFilter> keywords) {
            super.onPostExecute(keywords);
            // After resetSearch the results screen owns the view, so the output is discarded and
            // no suggestion task starts.
            if (!SearchExploreActivity.this.isStopped) {
                ViewUtils.hide(SearchExploreActivity.this.userPhotoView);
                ViewUtils.show(backView);
                if (keywords != null && !keywords.isEmpty()) {
                    ViewUtils.show(recentView);
                    ViewUtils.hide(SearchExploreActivity.this.videoPlayer,
                            SearchExploreActivity.this.progressBar,
                            SearchExploreActivity.this.emptyView,
                            recentEmptyView);

                    SearchKeywordAdapter keywordList = SearchExploreActivity.this.keywordAdapter;
                    // Example: three matching keywords give a placeholder, three keywords and a
                    // trailing null, so loadedCount and itemCount both become 5.
                    keywordList.items.clear();
                    keywordList.notifyDataSetChanged();
                    // Leading placeholder entry, then the keywords and a trailing null item
                    if (!keywordList.items.contains(new SearchFilter(0))) {
                        keywordList.items.add(new SearchFilter(0));
                    }
                    keywordList.items.addAll(keywords);
                    keywordList.items.add(null);
                    keywordList.notifyDataSetChanged();
                    keywordList.loadedCount = keywordList.items.size();
                    keywordList.itemCount = keywordList.loadedCount;
                } else {
                    ViewUtils.hide(SearchExploreActivity.this.videoPlayer,
                            SearchExploreActivity.this.progressBar,
                            SearchExploreActivity.this.emptyView, SearchExploreActivity.this.recentView);
                    // No saved keyword matches: the earlier text's rows go too, so only this
                    // text's suggestions follow.
                    SearchExploreActivity.this.keywordAdapter.items.clear();
                    SearchExploreActivity.this.keywordAdapter.notifyDataSetChanged();

                    // Empty text with no saved keywords shows recentEmptyView; non-empty text with
                    // no matches keeps it hidden so suggestions can take the space.
                    if (this.keyword.isEmpty()) {
                        ViewUtils.show(recentEmptyView);
                    } else {
                        ViewUtils.hide(recentEmptyView);
                    }
                }

                // A running suggestion load is cancelled so that only suggestions for the current
                // text are appended after the rows set above.
                if (searchResultsTask != null) {
                    searchResultsTask.cancel(true);
                }

                searchResultsTask = new SearchResultsTask(this.keyword)
                        .execute();
            }
        }
    }

    /**
     * First step of the posts section, asking searchFeedType6 for postPage. Returned posts go
     * through adapter.addPosts and their ids are recorded. If none arrive, postsEmpty is set and
     * LoadPostsTask tries searchFeedType5 for the same page; updateEmptyState runs at once but
     * cannot show the empty view yet, since postsEndReached is still false.
     */
    public final class LoadPostsFallbackTask extends AsyncTask<Void, Void, PostBundle> {
        @Override
        public final PostBundle doInBackground(Void... voids) {
            return SocialApi.searchFeedType6(
                    SearchExploreActivity.this,
                    SearchExploreActivity.this.seenPostIds,
                    SearchExploreActivity.this.seenNewsIds,
                    SearchExploreActivity.this.searchQuery,
                    SearchExploreActivity.this.postPage
            );
        }

        @Override
        public final void onPostExecute(PostBundle r) {
            super.onPostExecute(r);
            if (r != null && !r.posts.isEmpty()) {
                adapter.addPosts(r.posts);
                seenPostIds.addAll(r.postIds);
                seenNewsIds.addAll(r.userIds);
            } else {
                postsEmpty.set(true);
                new LoadPostsTask()
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                updateEmptyState(SearchExploreActivity.this);
            }
        }
    }

    /**
     * Second step of the posts section: the same inputs are sent to searchFeedType5, and an empty
     * answer sets postsEndReached, completing the posts half of the empty check.
     */
    public final class LoadPostsTask extends AsyncTask<Void, Void, PostBundle> {
        @Override
        public final PostBundle doInBackground(Void... voids) {
            return SocialApi.searchFeedType5(
                    SearchExploreActivity.this,
                    SearchExploreActivity.this.seenPostIds,
                    SearchExploreActivity.this.seenNewsIds,
                    SearchExploreActivity.this.searchQuery,
                    SearchExploreActivity.this.postPage
            );
        }

        @Override
        public final void onPostExecute(PostBundle r) {
            super.onPostExecute(r);
            if (r != null && !r.posts.isEmpty()) {
                adapter.addPosts(r.posts);
                seenPostIds.addAll(r.postIds);
                seenNewsIds.addAll(r.userIds);
            } else {
                postsEndReached.set(true);
                updateEmptyState(SearchExploreActivity.this);
            }
        }
    }

    /**
     * Appends one more posts page. postPage and currentFeedType change on the worker thread before
     * the request is made.
     */
    public final class LoadMorePostsTask extends AsyncTask<Void, Void, PostBundle> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final PostBundle doInBackground(Void... voids) {
            Logger2.debug("TaskLoadMorePosts: ");
            SearchExploreActivity.this.isLoadingMore.set(true);

            PostBundle result;

            SearchExploreActivity.this.postPage++;
            int page = SearchExploreActivity.this.postPage;

            // Example: the first call after launch, with POSTS, sends page 1 to searchFeedType5
            // and sets NEWS; the next call sends page 2 to searchFeedType6 and sets POSTS.
            if (currentFeedType == FeedType.POSTS) {
                SearchExploreActivity.this.currentFeedType = FeedType.NEWS;
                result = SocialApi.searchFeedType5(
                        SearchExploreActivity.this,
                        SearchExploreActivity.this.seenPostIds,
                        SearchExploreActivity.this.seenNewsIds,
                        SearchExploreActivity.this.searchQuery,
                        page
                );
            } else {
                SearchExploreActivity.this.currentFeedType = FeedType.POSTS;
                result = SocialApi.searchFeedType6(
                        SearchExploreActivity.this,
                        SearchExploreActivity.this.seenPostIds,
                        SearchExploreActivity.this.seenNewsIds,
                        SearchExploreActivity.this.searchQuery,
                        page
                );
            }

            return result;
        }

        @Override
        public final void onPostExecute(final PostBundle r) {
            super.onPostExecute(r);
            SearchExploreActivity.this.isLoadingMore.set(false);

            if (r != null && !r.posts.isEmpty()) {
                List<Post2> posts = r.posts;

                int start = adapter.items.size();
                for (int i = 0; i < posts.size(); i++) {
                    Post2 post = posts.get(i);
                    adapter.items.add(new FeedSelector(FeedType.POSTS, post));
                    // An ad slot after every fourth post
                    if (++adapter.adCounter % 4 == 0) {
                        // Example: with adCounter 2 and five posts, the counter reaches 4 at the
                        // second post, an ADS_POST entry follows it, and the counter resets to 0.
                        // The three remaining posts leave it at 3 for the next page, and six
                        // entries are inserted starting at the old size.
                        Post2 adPost = new Post2();
                        adapter.items.add(new FeedSelector(FeedType.ADS_POST, adPost));
                        adapter.adCounter = 0;
                    }
                }
                adapter.notifyItemRangeInserted(start, adapter.items.size() - start);
                seenPostIds.addAll(r.postIds);
                seenNewsIds.addAll(r.userIds);
            } else {
                // With no posts, only emptyPageCount grows; the empty flags and updateEmptyState
                // are not touched here.
                SearchExploreActivity.this.emptyPageCount++;
            }
        }
    }

    /**
     * Fills the sidebar following and followers counts. The profile is fetched into userStats with
     * a null second argument. Failures in either step are swallowed, so the views keep their
     * previous text.
     */
    public final class LoadUserStatsTask extends AsyncTask<String, Integer, String> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(String... params) {
            try {
                SearchExploreActivity.this.userStats = SocialApi.getUserProfile(SearchExploreActivity.this, null);
            } catch (Exception ex) {

            }
            return null;
        }

        @Override
        public final void onPostExecute(String output) {
            super.onPostExecute(output);
            try {
                SearchExploreActivity.this.sidebarFollowingView.setText("" + SearchExploreActivity.this.userStats.followingCount);
                SearchExploreActivity.this.sidebarFollowersView.setText("" + SearchExploreActivity.this.userStats.followersCount);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Fills adapter.trendingItems at position 2 from SocialApi.getTrendingKeywords for page 0; a
     * null or empty answer sets topicsEmpty.
     */
    public final class LoadPhotosTask extends AsyncTask<Void, Void, List> {
        @Override
        public final List doInBackground(Void... voids) {
            return SocialApi.getTrendingKeywords(SearchExploreActivity.this,
                    SearchExploreActivity.this.searchQuery, 0);
        }

        @Override
        public final void onPostExecute(List photos) {
            super.onPostExecute(photos);
            if (photos != null && !photos.isEmpty()) {
                adapter.trendingItems.clear();
                // Position 2 is notified after the clear and again after the add, so the row
                // redraws for both changes. Every section task repeats this pattern at its own
                // position.
                adapter.notifyItemChanged(2);
                adapter.trendingItems.addAll(photos);
                adapter.notifyItemChanged(2);
            } else {
                SearchExploreActivity.this.topicsEmpty.set(true);
                updateEmptyState(SearchExploreActivity.this);
            }
        }
    }

    /**
     * Same section shape as every task below: query searchQuery with page -1, replace one adapter
     * list and notify its fixed position, or else set the flag and call updateEmptyState. Here
     * searchPeople fills usersIFollow at position 3, and emptiness sets groupsEmpty.
     */
    public final class LoadGroupsTask extends AsyncTask<Void, Void, List> {
        @Override
        public final List doInBackground(Void... voids) {
            return SocialApi.searchPeople(SearchExploreActivity.this,
                    SearchExploreActivity.this.searchQuery, -1);
        }

        @Override
        public final void onPostExecute(List sources) {
            super.onPostExecute(sources);
            if (sources != null && !sources.isEmpty()) {
                adapter.usersIFollow.clear();
                adapter.notifyItemChanged(3);
                adapter.usersIFollow.addAll(sources);
                adapter.notifyItemChanged(3);
            } else {
                SearchExploreActivity.this.groupsEmpty.set(true);
                updateEmptyState(SearchExploreActivity.this);
            }
        }
    }

    /**
     * searchUsersType8 fills sourcesIFollow at position 1; emptiness sets tagsEmpty.
     */
    public final class LoadTagsTask extends AsyncTask<Void, Void, List> {
        @Override
        public final List doInBackground(Void... voids) {
            return SocialApi.searchUsersType8(SearchExploreActivity.this,
                    SearchExploreActivity.this.searchQuery, -1);
        }

        @Override
        public final void onPostExecute(List tags) {
            super.onPostExecute(tags);
            if (tags != null && !tags.isEmpty()) {
                adapter.sourcesIFollow.clear();
                adapter.notifyItemChanged(1);
                adapter.sourcesIFollow.addAll(tags);
                adapter.notifyItemChanged(1);
            } else {
                SearchExploreActivity.this.tagsEmpty.set(true);
                updateEmptyState(SearchExploreActivity.this);
            }
        }
    }

    /**
     * searchUsersType9 fills sourcesToFollow at position 5; emptiness sets eventsEmpty.
     */
    public final class LoadEventsTask extends AsyncTask<Void, Void, List> {
        @Override
        public final List doInBackground(Void... voids) {
            return SocialApi.searchUsersType9(SearchExploreActivity.this,
                    SearchExploreActivity.this.searchQuery, -1);
        }

        @Override
        public final void onPostExecute(List sources) {
            super.onPostExecute(sources);
            if (sources != null && !sources.isEmpty()) {
                adapter.sourcesToFollow.clear();
                adapter.notifyItemChanged(5);
                adapter.sourcesToFollow.addAll(sources);
                adapter.notifyItemChanged(5);
            } else {
                SearchExploreActivity.this.eventsEmpty.set(true);
                updateEmptyState(SearchExploreActivity.this);
            }
        }
    }

    /**
     * searchUsersType10 fills usersToFollow at position 8; emptiness sets soundsEmpty.
     */
    public final class LoadSoundsTask extends AsyncTask<Void, Void, List> {
        @Override
        public final List doInBackground(Void... voids) {
            return SocialApi.searchUsersType10(SearchExploreActivity.this,
                    SearchExploreActivity.this.searchQuery, -1);
        }

        @Override
        public final void onPostExecute(List topics) {
            super.onPostExecute(topics);
            if (topics != null && !topics.isEmpty()) {
                adapter.usersToFollow.clear();
                adapter.notifyItemChanged(8);
                adapter.usersToFollow.addAll(topics);
                adapter.notifyItemChanged(8);
            } else {
                SearchExploreActivity.this.soundsEmpty.set(true);
                updateEmptyState(SearchExploreActivity.this);
            }
        }
    }

    /**
     * searchUsersType2 fills users at position 6; emptiness sets newsEmpty.
     */
    public final class LoadNewsTask extends AsyncTask<Void, Void, List> {
        @Override
        public final List doInBackground(Void... voids) {
            return SocialApi.searchUsersType2(SearchExploreActivity.this,
                    SearchExploreActivity.this.searchQuery, -1);
        }

        @Override
        public final void onPostExecute(List sources) {
            super.onPostExecute(sources);
            if (sources != null && !sources.isEmpty()) {
                adapter.users.clear();
                adapter.notifyItemChanged(6);
                adapter.users.addAll(sources);
                adapter.notifyItemChanged(6);
            } else {
                SearchExploreActivity.this.newsEmpty.set(true);
                updateEmptyState(SearchExploreActivity.this);
            }
        }
    }

    /**
     * searchCities fills cities at position 7; emptiness sets videosEmpty.
     */
    public final class LoadVideosTask extends AsyncTask<Void, Void, List> {
        @Override
        public final List doInBackground(Void... voids) {
            return SocialApi.searchCities(SearchExploreActivity.this,
                    SearchExploreActivity.this.searchQuery, -1);
        }

        @Override
        public final void onPostExecute(List cities) {
            super.onPostExecute(cities);
            if (cities != null && !cities.isEmpty()) {
                adapter.cities.clear();
                adapter.notifyItemChanged(7);
                adapter.cities.addAll(cities);
                adapter.notifyItemChanged(7);
            } else {
                SearchExploreActivity.this.videosEmpty.set(true);
                updateEmptyState(SearchExploreActivity.this);
            }
        }
    }

    /**
     * searchCloudTopics fills topics at position 0; emptiness sets usersEmpty.
     */
    public final class LoadUsersTask extends AsyncTask<Void, Void, List> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List doInBackground(Void... voids) {
            return SocialApi.searchCloudTopics(SearchExploreActivity.this,
                    SearchExploreActivity.this.searchQuery, -1);
        }

        @Override
        public final void onPostExecute(List actions) {
            super.onPostExecute(actions);
            if (actions != null && !actions.isEmpty()) {
                adapter.topics.clear();
                adapter.notifyItemChanged(0);
                adapter.topics.addAll(actions);
                adapter.notifyItemChanged(0);
            } else {
                SearchExploreActivity.this.usersEmpty.set(true);
                updateEmptyState(SearchExploreActivity.this);
            }
        }
    }

    /**
     * Email sign-in through SocialApi.verifyLoginCode, which receives the email and password, with
     * empty strings for the other two arguments.
     */
    public final class EmailSignInTask extends AsyncTask<Void, Void, ElteLorResponse<SignUpResponse>> {
        public final String email, password;
        // The enclosing activity, reached by the error dialog's retry action under this name.
        public final SearchExploreActivity outer = SearchExploreActivity.this;

        public EmailSignInTask(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse<SignUpResponse> doInBackground(Void... voids) {
            return SocialApi.verifyLoginCode(SearchExploreActivity.this,
                    this.email, "", this.password, "");
        }

        @Override
        public final void onPostExecute(ElteLorResponse<SignUpResponse> r) {
            super.onPostExecute(r);
            // The progress dialog is dismissed before any result handling; a null response or
            // status 0 then ends the task with no message.
            DialogFactory.dismiss(progressDialog);

            if (r == null || r.status == 0)
                return;

            // ResultCodes.fromCode maps the status. Codes 0 and 2 take the success path, 1 shows
            // an error dialog with RetryAction(3, this), and any other code does nothing further.
            switch (ResultCodes.fromCode(r.status)) {
                case 0:
                case 2:
                    // Stores accountType, which is 0 unless an earlier LoginTask in this activity
                    // set it.
                    SearchExploreActivity.this.sessionStore.setLanguageId(accountType);

                    SignUpResponse signUpVti = r.data;

                    // Action 2 keeps the stored user (or a new one when none is stored), updates
                    // its email and privateKey, then requests an FCM token. Action 1 starts from a
                    // new user and runs LoginTask to fetch the profile. Any other action saves
                    // nothing.
                    if (signUpVti.action == 2) {
                        User user = User.loadUser(SearchExploreActivity.this);

                        if (user == null) {
                            user = new User();
                        }

                        user.email = this.email;
                        user.privateKey = signUpVti.privateKey;

                        User.saveUser(SearchExploreActivity.this, user);

                        FirebaseMessaging.getInstance().getToken()
                                        .addOnSuccessListener(new app.dialog.CallbackDispatcher(4, SearchExploreActivity.this))
                                        .addOnFailureListener(new SearchErrorHandler(SearchExploreActivity.this));
                    } else if (signUpVti.action == 1) {
                        User user = new User();
                        user.email = this.email;
                        user.privateKey = signUpVti.privateKey;

                        User.saveUser(SearchExploreActivity.this, user);

                        new LoginTask().execute();
                    }
                    break;

                case 1:
                    DialogFactory.dismiss(progressDialog);
                    String errorMsg = SearchExploreActivity.this.getString(R.string.error_email_code_verification);
                    progressDialog = DialogFactory.createErrorDialog(SearchExploreActivity.this,
                            errorMsg, new RetryAction(3, this));
                    DialogFactory.show(progressDialog);
                    break;
            }
        }
    }

    /**
     * Shows the progress dialog, then fetches the profile with an empty second argument and copies
     * name, user name and photo into the stored user. Nothing is saved unless both the profile and
     * a stored user exist.
     */
    public final class LoginTask extends AsyncTask<Void, Void, UserProfile> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            DialogFactory.show(progressDialog);
        }

        @Override
        public final UserProfile doInBackground(final Void... voids) {
            return SocialApi.getUserProfile(SearchExploreActivity.this, "");
        }

        @Override
        public final void onPostExecute(UserProfile r) {
            super.onPostExecute(r);
            DialogFactory.dismiss(progressDialog);
            User user = User.loadUser(SearchExploreActivity.this);

            if (r != null && user != null) {
                user.name = r.fullName;
                user.userName = r.username;
                user.photo = r.photo;

                User.saveUser(SearchExploreActivity.this, user);

                // defaultLanguage becomes accountType and is saved as both the edition and the
                // language id, together with defaultCountry as the country id.
                SearchExploreActivity.this.accountType = r.defaultLanguage;

                final Edition edition = new Edition(SearchExploreActivity.this.accountType);
                LanguageRepository.saveEdition(edition);

                CountryModel country = new CountryModel();
                country.id = r.defaultCountry;
                country.edition = r.defaultLanguage;

                SearchExploreActivity.this.sessionStore.setCountryId(country.id);
                SearchExploreActivity.this.sessionStore.setLanguageId(SearchExploreActivity.this.accountType);

                // The FCM token request passes the profile r to both its success and failure
                // callbacks.
                FirebaseMessaging.getInstance().getToken()
                        .addOnSuccessListener(new RemoteConfigCallback(0, SearchExploreActivity.this, r))
                        .addOnFailureListener(new SearchErrorCallback(SearchExploreActivity.this, r));
            }
        }
    }

    /**
     * Fills the sidebar topic suggestions. An empty list hides the section; otherwise the topics
     * are set, and the see-more view gets ClickListener(10, this), which reaches the activity
     * through outer.
     */
    public final class LoadTopicsToFollowTask extends AsyncTask<Void, Void, List> {
        // The enclosing activity, reached by the see-more click under this name.
        public final SearchExploreActivity outer = SearchExploreActivity.this;

        @Override
        public final List doInBackground(Void... voids) {
            return SocialApi.getForYouCloudTopics(SearchExploreActivity.this);
        }

        @Override
        public final void onPostExecute(List ts) {
            super.onPostExecute(ts);
            if (ts.isEmpty()) {
                ViewUtils.hide(topicToFollowView);
            } else {
                ViewUtils.show(topicToFollowView);
                topicToFollowAdapter.setTopics(ts);
                moreTopicsView.setOnClickListener(new ClickListener(10, this));
            }
        }
    }

    /**
     * Same shape for suggested users; the see-more view uses ClickDispatcher(12, this), which
     * reaches the activity through owner.
     */
    public final class LoadUsersToFollowTask extends AsyncTask<Void, Void, List> {
        // The enclosing activity, reached by the see-more click under this name.
        public final SearchExploreActivity owner = SearchExploreActivity.this;
        @Override
        public final List doInBackground(Void... voids) {
            return SocialApi.getForYouUsers(SearchExploreActivity.this);
        }

        @Override
        public final void onPostExecute(List us) {
            super.onPostExecute(us);
            if (us.isEmpty()) {
                ViewUtils.hide(userToFollowView);
            } else {
                ViewUtils.show(userToFollowView);
                userToFollowAdapter.setUsers(us);
                moreUsersView.setOnClickListener(new ClickDispatcher(12, this));
            }
        }
    }

    /**
     * Sends SocialApi.reportAd with the NativeAd, a screenshot of this activity and the keyword.
     * Status 1 or 3 runs onSuccess, any other status runs onFailure, and a null response runs
     * neither.
     */
    public final class SearchActionTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final NativeAd filter;
        public final String keyword;
        public final int pageIndex;
        public final Runnable onSuccess, onFailure;

        public SearchActionTask(NativeAd f,
                                String k,
                                int p,
                                Runnable onSuccess,
                                Runnable onFailure) {
            this.filter = f;
            this.keyword = k;
            this.pageIndex = p;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(final Void... voids) {
            return SocialApi.reportAd(SearchExploreActivity.this,
                    filter,
                    AppUtils.captureScreenshot(SearchExploreActivity.this),
                    this.keyword);
        }

        @Override
        public final void onPostExecute(final ElteLorResponse r) {
            super.onPostExecute(r);
            if (r != null) {
                int status = r.status;
                boolean isViewed = status == 1 || status == 3;

                (isViewed ? onSuccess : onFailure).run();
            }

            // Runs whatever the response, with pageIndex and the adapter, guarded by runSafely.
            AppUtils.runSafely(new PositionRunnable(pageIndex, 1, adapter));
        }
    }


}
