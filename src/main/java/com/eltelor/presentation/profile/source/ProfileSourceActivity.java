/*
 * Shows one source's profile: a header with photo, name, counters and follow or block controls
 * above a paged list of posts with ad slots mixed in. onCreate works out which source to show from
 * a view link or an extra, wires the list, listeners and buttons, then loadProfile runs
 * LoadProfileTask for the header and first page. ProfileScrollListener then starts LoadMoreTask
 * for each later page. Both tasks share seenIds, the loading flag and the adapter's adCounter, so
 * the ids collected so far go with each request and ad spacing carries across pages. Smaller tasks
 * handle follow, unblock and ad reports, reached through the ReportTask and SourceTask wrappers.
 */
package com.eltelor.presentation.profile.source;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.R;
import com.eltelor.presentation.video.VideoPlayerRecyclerView;
import status.ResultCodes;
import com.eltelor.presentation.home.HomeActivity;
import com.google.android.material.appbar.AppBarLayout;

import actions.UndoRunnable;
import app.analytics.ActivityLogger;
import app.net.ApiClient;
import api.SocialApi;
import app.ui.nav.VideoPlayerActivity2;
import app.ui.callbacks.CallbackDispatcher;
import app.audio.ViewClickHandler;
import app.ui.decor.DividerItemDecoration;
import app.deeplink.AppHelper;
import app.dialog.ReportClickListener;
import app.dispatch.ClickActionHandler;
import dispatch.ClickHandler;
import app.dispatch.RunnableDispatcher;
import app.explore.adapter.ResultCallbackHandler;
import app.listeners2.ActionClickListener;
import app.listeners2.SecondaryClickListener;
import app.model.ElteLorResponse;
import app.model.Post2;
import app.model.PostType;
import app.model.ReportAction;
import app.model.StartType;
import app.model.TopicSelection;
import app.model.UserSource;
import app.analytics.AppNavigator;
import parser.ResponseParser;
import app.post.PostBundle;
import app.profile.RemoveByIdRunnable;
import app.profile.RemoveItemRunnable;
import app.profile.SourceAdapter;
import app.profile.SourceDialogRunnable;
import app.profilesource.ProfileSourceOffsetListener;
import com.google.android.gms.ads.nativead.NativeAd;
import app.util2.ListUtils;
import app.utils.AppUtils;
import app.utils.ViewUtils;
import app.comment.ui.AdViewHolder;
import app.comment.ui.PostViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ProfileSourceActivity extends VideoPlayerActivity2<Post2> {

    /**
     * Set only by LoadProfileTask from a result that has a profile. ProfileScrollListener loads no
     * more pages while it is null, blocked or not interested, and FollowTask reads its id.
     */
    public UserSource profile;
    // The loaded source as the screen's click and menu handlers read it.
    public UserSource source;
    public VideoPlayerRecyclerView postList;

    /**
     * Replaced only by a non-empty name from the link or the extra; every profile and page request
     * sends it.
     */
    public String sourceName = "";

    public ImageView backButton;
    public TextView infoView;
    public View mainProgressView;
    public View contentView;
    public View errorView;

    public ImageView menuIcon;
    public ImageView userPhoto;
    public ImageView verifiedIcon;
    public TextView userNameView;
    public TextView followTextView;
    public TextView followersView;
    public TextView ratingView;
    public View statsView;
    public View followButton;
    public View unfollowButton;
    public View unblockButton;
    public AppBarLayout appBar;
    public View backgroundView;
    public View visitButton;
    public View blockedView;

    public static final int INITIAL_OFFSET = 0;
    /**
     * Main-thread handler; DialogResultListener posts its delayed report step here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set true in each loading task's doInBackground and false in its onPostExecute.
     * ProfileScrollListener starts no page while it is true.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Ids from result.selectedIds of each loaded page. Every request sends a copy taken before it
     * starts, and a reload or a blocked source clears it.
     */
    public final HashSet seenIds = new HashSet<>();
    public SourceAdapter adapter;
    public Toolbar toolbar;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Counts pages that came back with no posts. ProfileScrollListener needs this to be at most 3,
     * so loading stops after the fourth empty page.
     */
    public int emptyPageCount = 0;
    /**
     * START_FROM_OUTSIDE after a view link, which makes onBackPressed open HomeActivity instead of
     * returning.
     */
    public StartType entryMode;
    public ProgressBar progressBar;

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. PostActionListener opens post details through it, and
     * CallbackDispatcher receives the result.
     */
    public final androidx.activity.result.ActivityResultLauncher resultLauncher = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),

            new CallbackDispatcher(2, this)

    );

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_source);

        Intent intent = getIntent();

        // A view link names the source in its path: a path of source/abc sets sourceName to abc.
        // Other launches read the name from the extra.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {

            // Any exception while reading the link is swallowed, leaving sourceName and entryMode
            // as they were at that point.
            try {

                Uri data = intent.getData();

                if (data != null) {

                    List<String> pathList = data.getPathSegments();

                    if (pathList != null && !pathList.isEmpty()) {

                        String firstSegment = pathList.get(0);

                        if (firstSegment.equals("source")) {

                            // A bare "source" keeps sourceName but still sets entryMode and the UTM
                            // parameters.
                            if (pathList.size() > 1) {
                                String secondSegment = pathList.get(1);

                                if (!secondSegment.isEmpty()) {

                                    sourceName = secondSegment;
                                }
                            }
                        }
                    }

                    // Set for every view link that has data, even when the path named no source.
                    entryMode = StartType.START_FROM_OUTSIDE;

                    AppHelper.saveUtmParams(this, data);
                }
            } catch (Exception e) {
            }
        } else {

            String mySourceName = getIntent().getStringExtra("com.example.hmo.bns.KEY_SOURCE_NAME");

            if (mySourceName != null && !mySourceName.isEmpty()) {

                sourceName = mySourceName;
            }
        }

        postList = findViewById(R.id.rv);
        contentView = findViewById(R.id.vContent);
        mainProgressView = findViewById(R.id.progressBarMain);
        errorView = findViewById(R.id.vErrorMain);
        progressBar = findViewById(R.id.progressBar);
        appBar = findViewById(R.id.appbar);
        menuIcon = findViewById(R.id.vMenu);
        backButton = findViewById(R.id.vBack);
        toolbar = findViewById(R.id.toolbar);
        swipeRefresh = findViewById(R.id.swipe);
        userNameView = findViewById(R.id.vTxtUserName);
        ratingView = findViewById(R.id.xTxtRating);
        followTextView = findViewById(R.id.vTxtFollow);
        followersView = findViewById(R.id.vTxtFollowers);
        unblockButton = findViewById(R.id.vUnBlock);
        followButton = findViewById(R.id.vFollow);
        unfollowButton = findViewById(R.id.vUnFollow);
        userPhoto = findViewById(R.id.vImgUserPhoto);
        verifiedIcon = findViewById(R.id.vVerified);
        visitButton = findViewById(R.id.vVisit);
        infoView = findViewById(R.id.vTxtInfo);
        statsView = findViewById(R.id.vStats);
        blockedView = findViewById(R.id.vBlocked);
        backgroundView = findViewById(R.id.layoutBg);

        // The primary color stays until a loaded profile supplies a parsable background.
        AppUtils.setStatusBarColorCompat(this,
                androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this);

        Drawable divider = androidx.core.content.ContextCompat
                .getDrawable(this, R.drawable.rv_divider);

        if (divider != null)
            dividerItemDecoration.divider = divider;

        // Dividers are drawn only under rows of view type 1.
        dividerItemDecoration.viewTypes = ListUtils
                .asArrayList(new Integer[]{1});

        adapter = new SourceAdapter(this, getSupportFragmentManager(),
                new PostActionListener(),
                new PostItemListener());

        postList.setLayoutManager(new LinearLayoutManager(this));
        postList.setAdapter(adapter);
        postList.addOnScrollListener(new ProfileScrollListener(this));
        postList.addItemDecoration(dividerItemDecoration);
        postList.setPosts(adapter.items);

        swipeRefresh.setOnRefreshListener(

                new ResultCallbackHandler(this)
        );

        backButton.setOnClickListener(new ReportClickListener(6, this));
        appBar.addOnOffsetChangedListener(new ProfileSourceOffsetListener(this));

        followButton.setOnClickListener(new ClickHandler(2, this));
        unfollowButton.setOnClickListener(new ClickActionHandler(6, this));
        visitButton.setOnClickListener(new ActionClickListener(6, this));
        unblockButton.setOnClickListener(new SecondaryClickListener(6, this));

        loadProfile();
    }

    /**
     * Hides content and error behind the full-screen progress view, then reloads the header and
     * first page; loadSource does the same.
     */
    public final void loadProfile() {

        ViewUtils.hide(contentView, errorView);
        ViewUtils.show(mainProgressView);

        new LoadProfileTask().execute();
    }

    @Override
    public final void onBackPressed() {

        if (entryMode == StartType.START_FROM_OUTSIDE) {

            AppNavigator.startActivityWithTransition(this, HomeActivity.class);
            finish();

        } else {
            super.onBackPressed();
        }

        // Runs after either branch, so both ways out use the slide-out transition.
        AppNavigator.applySlideOutTransition(this);
    }

    /**
     * Rebuilds the header and the whole list from the first page, discarding rows shown before.
     */
    public final class LoadProfileTask extends AsyncTask<Void, Void, TopicSelection> {

        private HashSet requestIds;

        @Override
        public final void onPreExecute() {

            super.onPreExecute();

            // Clearing before copying means a reload always sends an empty id set, whatever pages
            // were seen.
            seenIds.clear();
            requestIds = new HashSet<>(seenIds);
            loading.set(false);
            ViewUtils.show(progressBar);
            ViewUtils.hide(postList);
        }

        @Override
        public final TopicSelection doInBackground(Void... params) {

            // Set on the worker thread; the atomic flag makes the value visible to the scroll
            // listener on the UI thread.
            loading.set(true);

            return SocialApi.getSourceProfile(ProfileSourceActivity.this, sourceName, requestIds);
        }

        @Override
        public final void onPostExecute(TopicSelection result) {

            super.onPostExecute(result);

            loading.set(false);

            ViewUtils.hide(mainProgressView);

            // A null result swaps in the error view. A result without a profile shows the content
            // but leaves the header and list as they were.
            if (result != null) {

                ViewUtils.hide(errorView);

                ViewUtils.show(contentView, menuIcon);

                if (result.profile != null) {

                    ViewUtils.show(postList);

                    profile = result.profile;
                    // Both fields point at the same object, so handlers reading either see the
                    // same profile.
                    source = profile;

                    try {

                        com.bumptech.glide.Glide.with(ProfileSourceActivity.this)
                                .load(profile.photo)
                                .circleCrop()
                                .placeholder(R.drawable.ic_pic_placeholder)
                                .into(userPhoto);

                    } catch (Exception e) {
                    }

                    infoView.setText(profile.userName);
                    userNameView.setText(profile.fullName);

                    // A blocked or not-interested source shows only the unblock controls, and an
                    // empty list is set up further down.
                    if (profile.blocked || profile.notInterested) {

                        ViewUtils.hide(unfollowButton, followButton, statsView, visitButton);
                        ViewUtils.show(unblockButton, blockedView);

                    } else {

                        ViewUtils.hide(unblockButton, blockedView);
                        ViewUtils.show(visitButton, statsView);

                        if (profile.isFollowed) {

                            ViewUtils.hide(followButton);
                            ViewUtils.show(unfollowButton);

                        } else {

                            ViewUtils.hide(unfollowButton);
                            ViewUtils.show(followButton);
                        }

                        if (profile.isVerified) {

                            ViewUtils.show(verifiedIcon);

                            // partnership 1 picks the colored badge and 0 the gray one. Any other
                            // value keeps the drawable the icon already has.
                            if (profile.partnership == 1) {

                                verifiedIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(
                                        ProfileSourceActivity.this, R.drawable.ic_verified_source));

                            } else if (profile.partnership == 0) {

                                verifiedIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(
                                        ProfileSourceActivity.this, R.drawable.ic_verified_source_gray));
                            }
                        } else {

                            ViewUtils.hide(verifiedIcon);
                        }

                        ratingView.setText(String.valueOf(profile.reads));
                        followTextView.setText(String.valueOf(profile.posts));
                        followersView.setText(String.valueOf(profile.followers));
                    }

                    // The menu click is wired only once a profile has loaded, so the handler has a
                    // source to read.
                    menuIcon.setOnClickListener(
                            new ViewClickHandler(3, ProfileSourceActivity.this));

                    // A null background leaves the colors as they are. An empty one, or one
                    // Color.parseColor rejects with an exception, puts colorPrimary on the
                    // background, toolbar and status bar.
                    if (result.profile.background != null) {

                        String bgColor = result.profile.background;

                        if (bgColor.isEmpty()) {

                            backgroundView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(
                                    ProfileSourceActivity.this, R.color.colorPrimary));
                            toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(
                                    ProfileSourceActivity.this, R.color.colorPrimary));
                            AppUtils.setStatusBarColorCompat(ProfileSourceActivity.this, androidx.core.content.ContextCompat.getColor(
                                    ProfileSourceActivity.this, R.color.colorPrimary));

                        } else {

                            try {

                                backgroundView.setBackgroundColor(Color.parseColor(bgColor));
                                toolbar.setBackgroundColor(Color.parseColor(bgColor));
                                AppUtils.setStatusBarColorCompat(ProfileSourceActivity.this, Color.parseColor(bgColor));

                            } catch (Exception ee) {

                                AppUtils.setStatusBarColorCompat(ProfileSourceActivity.this, androidx.core.content.ContextCompat.getColor(
                                        ProfileSourceActivity.this, R.color.colorPrimary));
                                backgroundView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(
                                        ProfileSourceActivity.this, R.color.colorPrimary));
                                toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(
                                        ProfileSourceActivity.this, R.color.colorPrimary));
                            }
                        }
                    }

                    List<Post2> posts;

                    // Blocked sources get no rows and keep no ids, so a later scroll has nothing
                    // to continue from.
                    if (profile.blocked || profile.notInterested) {

                        seenIds.clear();

                        posts = new ArrayList<>();

                    } else {

                        posts = result.items;
                        seenIds.addAll(result.selectedIds);
                    }

                    // Rebuilds the list with an ad slot after the second item and after every fourth post
                    adapter.adCounter = 0;
                    // Clearing and notifying before the loop lets the rebuilt list be announced
                    // below as one insert starting at position 0.
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();

                    for (Post2 post : posts) {

                        adapter.items.add(post);

                        // With ten posts, ads follow posts 2, 5 and 9. The size check fires only
                        // at post 2 and skips the counter. Counting posts 1, 3, 4 and 5 brings it
                        // to 4 at post 5, and posts 6 to 9 reach 4 again.
                        if (adapter.items.size() == 2) {

                            Post2 ad = new Post2();
                            ad.postType = PostType.ADS;
                            adapter.items.add(ad);
                            continue;
                        }

                        if (++adapter.adCounter % 4 == 0) {

                            Post2 ad = new Post2();
                            ad.postType = PostType.ADS;
                            adapter.items.add(ad);
                            adapter.adCounter = 0;
                        }
                    }

                    // adCounter is left at the number of posts since the last ad, 1 after ten
                    // posts, so LoadMoreTask keeps the spacing.
                    adapter.notifyItemRangeInserted(0, adapter.items.size());
                }
            } else {

                ViewUtils.hide(contentView, menuIcon);
                ViewUtils.show(errorView);
            }
        }
    }

    /**
     * Appends the next page under the existing rows without touching the header.
     */
    public final class LoadMoreTask extends AsyncTask<Void, Void, TopicSelection> {

        /**
         * Copied when the task is built on the scroll callback, so the request sends the ids known
         * at that moment even if seenIds changes later.
         */
        private final HashSet requestIds = new HashSet<>(seenIds);

        @Override
        public final TopicSelection doInBackground(Void... params) {

            loading.set(true);

            return SocialApi.getSourceProfile(ProfileSourceActivity.this, sourceName, requestIds);
        }

        @Override
        public final void onPostExecute(TopicSelection result) {

            super.onPostExecute(result);

            loading.set(false);

            if (result != null) {

                List<Post2> posts = result.items;

                // Ids are recorded even when the page has no posts.
                seenIds.addAll(result.selectedIds);

                // An empty page adds no rows and only raises emptyPageCount. A null result changes
                // neither.
                if (!posts.isEmpty()) {

                    int start = adapter.items.size();

                    // Appends the page with an ad slot after every fourth post
                    for (Post2 post : posts) {

                        adapter.items.add(post);

                        // Continuing from adCounter 1, a page of six posts counts 2, 3, 4 (ad
                        // after its third post, reset), then 1, 2, 3. That leaves one ad, and 3
                        // carries into the next page.
                        if (++adapter.adCounter % 4 == 0) {

                            Post2 ad = new Post2();
                            ad.postType = PostType.ADS;
                            adapter.items.add(ad);
                            adapter.adCounter = 0;
                        }
                    }

                    // Announces only the appended range, from the old size to the new end, so
                    // existing rows are not rebound.
                    adapter.notifyItemRangeInserted(start, adapter.items.size() - start);
                } else
                    emptyPageCount++;
            }
        }
    }

    /**
     * Sends UNDO for the given profile through setBlockIgnoreUser, then runs onDone on the main
     * thread when the reply passes the checks in onPostExecute.
     */
    public final class UndoTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public final UserSource profile;
        public final Runnable onDone;
        public final ReportAction undoAction;

        public UndoTask(UndoRunnable onDone, UserSource profile) {

            undoAction = ReportAction.UNDO;
            this.profile = profile;
            this.onDone = onDone;
        }

        /** The same unblock with any step to run once it is done (SourceTask passes its own). */
        public UndoTask(Runnable onDone, UserSource profile) {
            undoAction = ReportAction.UNDO;
            this.profile = profile;
            this.onDone = onDone;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... params) {

            return SocialApi.setBlockIgnoreUser(
                    ProfileSourceActivity.this, "", profile.id, undoAction);

        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {

            super.onPostExecute(response);

            // onDone runs only for a non-null reply with a nonzero status whose
            // ResultCodes.ordinalOf value is 0 or 2. Otherwise nothing happens.
            if (response != null) {

                int status = response.status;

                if (status != 0) {

                    int result = ResultCodes.ordinalOf(status);

                    if (result == 0 || result == 2)
                        onDone.run();
                }
            }
        }
    }

    /**
     * Follows or unfollows the loaded profile and swaps the two follow buttons when the reply
     * allows it.
     */
    public final class FollowTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public final boolean follow;

        public FollowTask(boolean follow) {
            this.follow = follow;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... params) {

            // Starts with an empty response, so any exception still returns an object, marked with
            // status 2.
            ElteLorResponse response = new ElteLorResponse();

            String followUrl = app.ui.ResponseHelper.buildUrl(
                    "https",
                    "api.service.example",
                    "data/social/v01/set_user_follow_user_source.php");

            try {

                JSONObject postParams = new JSONObject();

                // Uses the outer profile field, which LoadProfileTask sets.
                postParams.put("source", profile.id);
                postParams.put("follow", follow ? 1 : 0);

                String response2 = ApiClient.request(ProfileSourceActivity.this, followUrl, postParams, 5);

                JSONObject jsonObject1 = new JSONObject(response2);

                response = ResponseParser.parse(jsonObject1);

            } catch (Exception e) {

                response.status = 2;

                e.printStackTrace();
            }

            // The logged event differs by direction and is sent whether or not the request threw.
            int activeState = follow ? 29 : 30;

            ActivityLogger.logEvent(ProfileSourceActivity.this, activeState);

            return response;
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {

            super.onPostExecute(response);

            int result = ResultCodes.ordinalOf(response.status);

            // For these codes the stored flag takes the requested value, and the buttons are
            // redrawn from that flag.
            if (result == 0 || result == 2) {

                profile.isFollowed = follow;

                if (profile.isFollowed) {

                    ViewUtils.hide(followButton);
                    ViewUtils.show(unfollowButton);

                } else {

                    ViewUtils.hide(unfollowButton);
                    ViewUtils.show(followButton);
                }
            }
        }
    }

    /**
     * Reports an ad together with a screenshot and the chosen label, runs one of two callbacks by
     * the reply, then removes the row.
     */
    public final class PostActionTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public final String label;
        public final NativeAd item;
        public final int requestCode;
        public final Runnable onSuccess;
        public final Runnable onFailure;

        public PostActionTask(NativeAd item, String label, int requestCode,
                              Runnable onSuccess,
                              RunnableDispatcher onFailure) {
            this.item = item;
            this.label = label;
            this.requestCode = requestCode;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... params) {

            // The screenshot is captured inside doInBackground, on the worker thread.
            return SocialApi.reportAd(ProfileSourceActivity.this, item,
                    AppUtils.captureScreenshot(ProfileSourceActivity.this), label);
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {

            super.onPostExecute(response);

            // A reply with status 2 runs onFailure and any other reply runs onSuccess. With no
            // reply, neither runs.
            if (response != null)
                (response.status != 2 ? onSuccess : onFailure).run();

            // RemoveItemRunnable gets the adapter and requestCode in every case, reply or not,
            // after the callbacks.
            AppUtils.runSafely(new RemoveItemRunnable(adapter, requestCode));
        }
    }

    /** Post-row callbacks under the name app.profilesource.ProfileSourceAdapter takes. */
    public interface ItemActionListener extends app.feed2.PostViewHolder.PostCallbacks {
    }

    /** Ad-row callbacks under the name app.profilesource.ProfileSourceAdapter takes. */
    public interface ItemClickListener extends app.feed2.AdsPostViewHolder.AdClickListener {
    }

    public final class PostItemListener implements AdViewHolder.AdListener {
        /**
         * Lets SourceDialogRunnable reach the outer activity through this listener.
         */
        public final ProfileSourceActivity activity = ProfileSourceActivity.this;

        @Override
        public final void onReport(final NativeAd item, final int requestCode) {

            // Posted to the list's queue, so the dialog step runs later on the main thread rather
            // than inside the report click.
            postList.post(new SourceDialogRunnable(this, item, requestCode));
        }
    }

    public final class PostActionListener implements PostViewHolder.PostActionListener {

        @Override
        public final void onItemClick(final long postId) {

            // runSafely runs RemoveByIdRunnable with the adapter and the clicked post id.
            AppUtils.runSafely(new RemoveByIdRunnable(adapter, postId));
        }

        @Override
        public final void onAction(final PostBundle bundle) {

            androidx.core.app.ActivityOptionsCompat launchOptions = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(
                    ProfileSourceActivity.this);

            // Launching through resultLauncher with the scene transition routes the detail
            // screen's result to CallbackDispatcher.
            resultLauncher.launch(AppNavigator.createPostDetailIntent(
                    ProfileSourceActivity.this, bundle), launchOptions);
        }
    }

    /** Reloads the source; the same as loadProfile. */
    public final void loadSource() {
        loadProfile();
    }

    /** The ad report under the name app.profile.SourceLoadRunnable starts: runs PostActionTask. */
    public final class ReportTask {
        public final PostActionTask task;

        public ReportTask(NativeAd item, String label, int requestCode, Runnable onSuccess, RunnableDispatcher onFailure) {
            task = new PostActionTask(item, label, requestCode, onSuccess, onFailure);
        }

        public final void execute(Void... params) {
            // An AsyncTask runs only once, so a second execute on the same ReportTask throws
            // IllegalStateException.
            task.execute(params);
        }
    }

    /** The unblock under the name app.ui.handlers2.ActivityClickListener starts: runs UndoTask. */
    public final class SourceTask {
        public final UndoTask task;

        public SourceTask(Runnable onDone, UserSource profile) {
            task = new UndoTask(onDone, profile);
        }

        public final void execute(Void... params) {
            // As with ReportTask, each SourceTask can be executed only once.
            task.execute(params);
        }
    }
}
