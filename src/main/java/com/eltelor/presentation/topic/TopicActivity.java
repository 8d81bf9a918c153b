/*
 * Shows one topic as a header row followed by a paged list of posts with ad rows, plus a
 * bottom-sheet menu to follow or share the topic. onCreate reads the topic from the launch intent,
 * wires the RecyclerView to TopicAdapter and TopicScrollListener, and calls reloadTopic, which
 * clears all state and runs RefreshTask. Scrolling near the end runs LoadMoreTask. Both tasks send
 * the topic's id and local state with a copy of loadedIds, then on the main thread fill the
 * adapter and add the page's ids to loadedIds. The scroll listener reads the loading flag and
 * errorCount before it starts another page.
 */
package com.eltelor.presentation.topic;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.R;

import com.google.android.gms.ads.nativead.NativeAd;

import api.SocialApi;

import app.ui.BaseActivity;

import app.utils.DialogHelper;

import app.ui.decor.DividerItemDecoration;

import app.model.ElteLorResponse;
import app.model.StartType;
import app.model.Topic;

import app.analytics.AppNavigator;

import app.post.PostBundle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import status.ResultCodes;

import topics.PostRemovedAction;
import topics.ReportAdAction;
import topics.ReportResultAction;
import topics.TopicBundle;
import app.topic.TopicPage;

import app.util2.ListUtils;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import app.comment.ui.AdViewHolder;
import app.comment.ui.PostViewHolder;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the menu sheet's listener: TopicMenuFragment.onAttach casts its host to
 * TopicMenuListener, so the sheet's follow and share choices land in onFollowToggle and
 * onShareTopic.
 */
public class TopicActivity
        extends BaseActivity
        implements TopicMenuFragment.TopicMenuListener {

    public RecyclerView recyclerView;
    public View stateView;
    public ProgressBar progressBar;
    public TextView stateTitle;
    public TextView stateSubTitle;
    public ImageView stateImage;
    public View menuView;
    public View backView;
    public SwipeRefreshLayout swipeRefresh;

    public Topic topic;

    /**
     * Main-thread handler; TopicDialogCallback posts its delayed report step on it.
     */
    public final Handler handler =
            new Handler(Looper.getMainLooper());

    public TopicAdapter adapter;

    // ================== DATA STATE ==================
    public final HashSet loadedIds =
            new HashSet<>();

    /**
     * Set once a page request runs on the background thread and cleared in onPostExecute;
     * TopicScrollListener starts no page while it is true.
     */
    public final AtomicBoolean loading =
            new AtomicBoolean(false);

    /**
     * Holds the latest RefreshTask or LoadMoreTask, so reloadTopic can cancel it before starting a
     * new refresh.
     */
    public AsyncTask loadTask;
    /**
     * Stays START unless the intent's bundle says otherwise; START_FROM_OUTSIDE makes Back open
     * the home screen.
     */
    public StartType entrySource = StartType.START;

    /**
     * Counts failed load-more pages; TopicScrollListener stops paging once it passes 3, and only
     * reloadTopic sets it back to 0.
     */
    public int errorCount = 0;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_topic);

        Intent intent = getIntent();
        // Without an intent or a bundle, topic stays null; RefreshTask's request then throws, its
        // catch returns null, and the error state is shown.
        if (intent != null) {
            TopicBundle bundle =
                    (TopicBundle) intent.getSerializableExtra("com.example.hmo.bns.KEY_TOPIC_BUNDLE");

            if (bundle != null) {
                entrySource = bundle.startType;
                topic = bundle.topic;
            }
        }

        recyclerView = findViewById(R.id.rv);
        stateView = findViewById(R.id.vState);
        stateTitle = findViewById(R.id.vStateTitle);
        stateSubTitle = findViewById(R.id.vStateSubTitle);
        stateImage = findViewById(R.id.vStateImage);
        progressBar = findViewById(R.id.progressBar);
        menuView = findViewById(R.id.vMenu);
        backView = findViewById(R.id.vBack);
        swipeRefresh = findViewById(R.id.swipe);

        Resources resources = getResources();
        Drawable divider =
                ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.divider_foryou,
                        null
                );

        DividerItemDecoration dividers =
                new DividerItemDecoration(this);
        // The decoration's divider is replaced only when the resource resolved to a drawable.
        if (divider != null) {
            dividers.divider = divider;
        }
        // View types 1 (post) and 2 (ad) as TopicAdapter.getItemViewType returns them; the
        // header's type 0 is left out.
        dividers.viewTypes =
                ListUtils.listOf(
                        new Integer[]{1, 2}
                );

        // The adapter receives this screen's listeners for post rows and ad rows; TopicAdsProvider
        // is stored as the adapter's TopicMarker.
        adapter = new TopicAdapter(
                this,
                getSupportFragmentManager(),
                new TopicActionListener(),
                new TopicAdsProvider(),
                new TopicActivity.PostActionCallback()
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new TopicScrollListener(this));
        recyclerView.addItemDecoration(dividers);

        backView.setOnClickListener(
                v -> onBackPressed()
        );

        menuView.setOnClickListener(
                v -> {
                    TopicMenuFragment menuFragment =
                            new TopicMenuFragment();
                    Bundle args = new Bundle();
                    // The sheet reads the topic back under this same key in its onCreate.
                    args.putSerializable(
                            "com.example.hmo.bns.KEY_TOPIC",
                            topic);
                    menuFragment.setArguments(args);
                    menuFragment.show(
                            getSupportFragmentManager(),
                            "bottom_sheet_menu"
                    );
                }
        );

        // Pull-to-refresh runs the same full reload as the first load; RefreshTask stops the
        // spinner when it finishes.
        swipeRefresh.setOnRefreshListener(this::reloadTopic);

        reloadTopic();
    }

    /**
     * The callback handed to the confirm dialog flips the interest flag before the request is
     * sent, so the request carries the new value. TopicHeaderLoadTask then puts this topic on the
     * adapter and redraws the header. The sheet is dismissed only from that callback.
     */
    @Override
    public final void onFollowToggle(TopicMenuFragment dialog, Topic topic) {
        DialogHelper.showConfirmDialog(
                this,
                getSupportFragmentManager(),
                () -> {
                    topic.interest = !topic.interest;
                    new TopicHeaderLoadTask(topic).execute();
                    dialog.dismiss();
                }
        );
    }

    /**
     * Builds one message from the localized share text with the topic title plus a link made from
     * topic.id, and sends it as both subject and text through a chooser. A failure to start the
     * chooser is swallowed, and the sheet is dismissed either way.
     */
    @Override
    public final void onShareTopic(TopicMenuFragment dialog, Topic topic) {
        String urlTopic = "https://www.topichub.example/topic/" + topic.id;
        String message =
                getString(R.string.text_share_topic,
                        topic.title);
        message += "\n" + urlTopic;

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, message);
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);

            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_topic)));
        } catch (Exception e) {
        }

        dialog.dismiss();
    }

    public static final int INITIAL_VALUE = 0;
    public static final int INITIAL_PAGE = 0;

    /**
     * Swaps the progress bar and list for the state view. The second argument becomes the title
     * and the third the subtitle; RefreshTask passes null as the subtitle when there is no
     * response.
     */
    public static void showError(TopicActivity activity, String supplier1, String topicUrl) {
        ViewUtils.hide(
                activity.progressBar,
                activity.recyclerView
        );

        ViewUtils.show(
                activity.stateView
        );
        activity.stateTitle.setText(supplier1);
        activity.stateSubTitle.setText(topicUrl);
        activity.stateImage.setImageResource(R.drawable.ic_warning_pop);
    }

    /**
     * Registered from an instance initializer, so registration happens during construction, before
     * the activity is started, as AndroidX requires. The result callback re-enables Back and Menu;
     * the null checks cover a result arriving before onCreate has found those views.
     */
    public final ActivityResultLauncher shareLauncher;

    {
        ActivityResultContracts.StartActivityForResult shareOutgoingTransition =
                new ActivityResultContracts.StartActivityForResult();

        shareLauncher = registerForActivityResult(shareOutgoingTransition,
                result -> {
                    if (backView != null) backView.setEnabled(true);
                    if (menuView != null) menuView.setEnabled(true);
                });
    }

    /**
     * When the screen was opened from outside the app, Back goes to the home screen and finishes
     * this one instead of returning to a caller. The slide-out transition is applied in both
     * cases.
     */
    @Override
    public final void onBackPressed() {
        if (entrySource == StartType.START_FROM_OUTSIDE) {
            AppNavigator.startHome(this);
            finish();
        } else {
            super.onBackPressed();
        }

        AppNavigator.applySlideOutTransition(this);
    }

    public final class PostActionCallback implements AdViewHolder.AdListener {

        /** The screen whose ad rows this callback serves. */
        public final TopicActivity activity() {
            return TopicActivity.this;
        }

        @Override
        public final void onReport(NativeAd post, int position) {
            // Posting onto the RecyclerView's message queue makes ReportAdAction run after the
            // current event is handled, with this callback, the ad and its row position.
            recyclerView.post(new ReportAdAction(this, post, position));
        }
    }

    public final class TopicActionListener implements PostViewHolder.PostActionListener {

        @Override
        public final void onItemClick(long postId) {
            AppUtils.runOnMainThread(new PostRemovedAction(adapter, postId));
        }

        @Override
        public final void onAction(PostBundle post) {
            // The detail screen opens through shareLauncher, so returning from it re-enables the
            // Back and Menu views; the scene-transition options animate from this activity.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(TopicActivity.this);
            shareLauncher.launch(AppNavigator.createPostDetailIntent(TopicActivity.this, post), options);
        }
    }

    /**
     * Sends an ad report with the user's text and a screenshot of this activity. It then runs one
     * of the two given runnables on the main thread and hands the row position to
     * ReportResultAction.
     */
    public final class PostActionTask
            extends AsyncTask<Void, Integer, ElteLorResponse> {

        public final NativeAd dialogTarget;
        public final String userInput;
        public final int position;
        public final Runnable onSuccessAction;
        public final Runnable onFailureAction;

        public PostActionTask(
                NativeAd dialogTarget,
                String userInput,
                int position,
                Runnable onSuccessAction,
                Runnable onFailureAction
        ) {
            this.dialogTarget = dialogTarget;
            this.userInput = userInput;
            this.position = position;
            this.onSuccessAction = onSuccessAction;
            this.onFailureAction = onFailureAction;
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            return SocialApi.reportAd(
                    TopicActivity.this,
                    dialogTarget,
                    AppUtils.captureScreenshot(TopicActivity.this),
                    userInput
            );
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ElteLorResponse dialogRequest) {
            super.onPostExecute(dialogRequest);
            // A null response runs neither runnable; any status other than 2, including 0, counts
            // as success.
            if (dialogRequest != null) {
                // status 2 marks a failed request
                (dialogRequest.status != 2 ? onSuccessAction : onFailureAction).run();
            }

            // Runs whatever the response was, null included.
            AppUtils.runOnMainThread(new ReportResultAction(adapter, position));
        }
    }

    /**
     * Loads the first page. reloadTopic empties loadedIds just before constructing this task, so
     * its id copy is empty.
     */
    public final class RefreshTask
            extends AsyncTask<Void, Integer, ElteLorResponse> {

        // The request sends this copy: the main thread clears and fills the screen's set.
        private final HashSet requestIds = new HashSet<>(loadedIds);

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            // The flag goes up only once the task runs on the background thread, and comes down
            // again in onPostExecute.
            loading.set(true);

            try {
                return SocialApi.getTopicProfile(
                        TopicActivity.this,
                        topic.id,
                        ResultCodes.ordinal(topic.localState),
                        requestIds
                );
            } catch (Exception e) {
                // Any failure, including a null topic, becomes a null response, which
                // onPostExecute shows as the error state.
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ElteLorResponse result) {
            super.onPostExecute(result);
            loading.set(false);
            // Ends the pull-to-refresh spinner on both success and failure.
            swipeRefresh.setRefreshing(false);

            try {
                ViewUtils.hide(progressBar);

                // A missing response and status 0 share the generic error title; the subtitle is
                // the server's message, or null when there is no response.
                if (result == null ||
                        result.status == 0) {
                    showError(
                            TopicActivity.this,
                            getString(R.string.error_unknown),
                            result == null ? null : result.message
                    );
                    return;
                }

                // ordinal 1 is the error status
                switch (ResultCodes.ordinal(result.status)) {
                    case 0:
                    case 2:
                        ViewUtils.hide(stateView);
                        ViewUtils.show(recyclerView);

                        TopicPage bundle =
                                (TopicPage) result.data;

                        if (bundle != null) {
                            Topic newTopic = bundle.topic;
                            // The returned topic is kept, but id and localState are copied from
                            // the current one, because the next LoadMoreTask sends those two
                            // values.
                            newTopic.id = topic.id;
                            newTopic.localState = topic.localState;
                            topic = newTopic;
                            // The header row binds adapter.topic, so it must point at the new
                            // object too.
                            adapter.topic = newTopic;

                            // setTopics rebuilds every row, header and ads included; the page's
                            // ids then join loadedIds for the next request.
                            adapter.setTopics(bundle.news);
                            loadedIds.addAll(bundle.newsIds);
                        }
                        break;

                    case 1:
                        showError(
                                TopicActivity.this,
                                getString(R.string.error_unknown),
                                result.message
                        );
                        break;
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches the next page with a copy of the ids already loaded and appends it. Every failure
     * only adds to errorCount and leaves the list and screen unchanged.
     */
    public final class LoadMoreTask
            extends AsyncTask<Void, Integer, ElteLorResponse> {

        // The request sends this copy: the main thread clears and fills the screen's set.
        private final HashSet requestIds = new HashSet<>(loadedIds);

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            try {
                loading.set(true);
                return SocialApi.getTopicProfile(
                        TopicActivity.this,
                        topic.id,
                        ResultCodes.ordinal(topic.localState),
                        requestIds
                );
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ElteLorResponse result) {
            super.onPostExecute(result);
            loading.set(false);

            try {
                // Each of these adds one to errorCount: a null response, status 0, a missing or
                // empty page, error ordinal 1, or any exception. A good page leaves the count as
                // it is. Example: four failed pages take it to 4, and TopicScrollListener, which
                // needs at most 3, stops paging.
                if (result == null || result.status == 0) {
                    errorCount++;
                    return;
                }

                switch (ResultCodes.ordinal(result.status)) {
                    case 0:
                    case 2:
                        TopicPage newBundle =
                                (TopicPage) result.data;

                        if (newBundle == null ||
                                newBundle.news.isEmpty()) {
                            errorCount++;
                            return;
                        }

                        // appendTopics continues the ad spacing from the previous page.
                        adapter.appendTopics(newBundle.news);
                        loadedIds.addAll(newBundle.newsIds);

                        break;

                    case 1:
                        errorCount++;
                        break;
                }

            } catch (Exception e) {
                errorCount++;
            }
        }
    }

    /**
     * Sends the topic's follow flag. The response is not read; onPostExecute puts this topic on
     * the adapter and rebinds the header row at position 0.
     */
    public final class TopicHeaderLoadTask
            extends AsyncTask<Void, Integer, ElteLorResponse> {

        public final Topic topic;

        public TopicHeaderLoadTask(Topic topic) {
            this.topic = topic;
        }


        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            return SocialApi.setFollowCloudTopic(
                    TopicActivity.this,
                    topic.id,
                    topic.interest
            );
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            adapter.topic = topic;
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * Full reset: cancels the running page task, zeroes errorCount, empties loadedIds and the
     * rows, shows only the progress bar, and starts RefreshTask. A cancelled AsyncTask gets
     * onCancelled instead of onPostExecute, so its result never reaches the adapter.
     */
    public final void reloadTopic() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        errorCount = 0;
        // The ids must be cleared before RefreshTask is built, because the task copies loadedIds
        // when it is constructed; the first page request then carries no ids.
        loadedIds.clear();
        adapter.items.clear();
        // The adapter is told at once, so the RecyclerView never holds positions past the emptied
        // list.
        adapter.notifyDataSetChanged();

        ViewUtils.hide(
                recyclerView,
                stateView
        );
        ViewUtils.show(progressBar);

        loadTask = new RefreshTask().execute();
    }

}
