/*
 * Shows the personalized feed in a RecyclerView of posts and ad rows. reload() clears all paging
 * state and runs a first load, which reads the locally cached posts, records their ids and then
 * fetches page 0 from SocialApi. ScrollListener appends further pages as the list nears its end.
 * Four id sets record what the server returned (seen) and what is stored locally (cached), and
 * every request sends them. The loading flag and emptyPageCount gate paging. An upload-finished
 * local broadcast inserts the new post at the top, and ad rows can be reported through a reason
 * dialog.
 */
package app.feed4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.AppNavigator;
import app.ads.PostStore;
import app.comment.ui.AdViewHolder;
import app.comment.ui.PostViewHolder;
import app.comment2.ForwardingCallback;
import app.comment3.DraftPost;
import app.comment3.UploadState;
import app.explore.adapter.ResultCallbackHandler;
import app.utils.DialogHelper;
import app.input.ActionCallback;
import app.listeners2.DispatchRunnable;
import logging.Logger2;
import app.model.ElteLorResponse;
import app.model.Post2;
import app.model.Comment;
import app.model.PostType;
import app.model.PostWhy;
import app.models.PostBundle;
import com.google.android.gms.ads.nativead.NativeAd;
import app.ui.nav.VideoPlayerFragment;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import api.SocialApi;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ForYouFragment extends VideoPlayerFragment<Post2> {

    /**
     * Ids of news items the server returned in this session. They come from each bundle's postIds
     * and are sent back with every page request.
     */
    public final HashSet<Long> seenNewsIds = new HashSet<>();

    /**
     * Ids of regular posts already shown. They come from bundles' userIds, finished uploads and
     * the comment sheet, and are sent with every page request.
     */
    public final HashSet<Long> seenPostIds = new HashSet<>();

    /**
     * Ids of news items stored in the local post table. The first load adds them, and
     * ScrollListener adds more as rows reach the top of the screen.
     */
    public final HashSet<Long> cachedNewsIds = new HashSet<>();

    /**
     * Regular-post counterpart of cachedNewsIds, filled the same two ways.
     */
    public final HashSet<Long> cachedPostIds = new HashSet<>();

    /**
     * True while a feed request is in flight, and ScrollListener starts no page load while it is
     * set. It is written on worker threads and read on the main thread, hence atomic.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Index of the last requested page. Starting at -1 means the first increment in a load task
     * asks for page 0.
     */
    public int page = -1;

    /**
     * Post passed in the fragment arguments. While it is non-null, a successful first load shows
     * the post dialog; onPause clears it.
     */
    public DraftPost postData;

    /**
     * Number of page requests that returned no posts. ScrollListener stops paging once this
     * exceeds 3.
     */
    public int emptyPageCount = 0;

    /**
     * Latest page task, recorded in its onPreExecute so that reload() can cancel it.
     */
    private NewsPageLoadTask pageTask;

    public FeedAdapter adapter;

    public ProgressBar progressBar;

    public SwipeRefreshLayout swipeRefresh;

    public View emptyView;

    /**
     * Starts post detail screens, with results going to ResultCallbackHandler. It is registered in
     * the constructor because registerForActivityResult must be called before the fragment is
     * created.
     */
    public final ActivityResultLauncher launcher;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_for_you, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            postData = (DraftPost) getArguments().getSerializable("com.example.hmo.bns.KEY_POST_DATA");
        }
    }

    public ForYouFragment() {
        ResultCallbackHandler callback = new ResultCallbackHandler(this);

        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

        launcher = registerForActivityResult(contract, callback);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Re-reading the arguments restores postData after onPause cleared it, so a recreated view
        // can show the post dialog again.
        if (getArguments() != null) {
            postData = (DraftPost) getArguments().getSerializable("com.example.hmo.bns.KEY_POST_DATA");
        }

        videoPlayer = view.findViewById(R.id.rv);
        swipeRefresh = view.findViewById(R.id.swipe);
        progressBar = view.findViewById(R.id.progressBar);
        emptyView = view.findViewById(R.id.vEmpty);

        // A longer pull of 400 px is needed before swipe-to-refresh fires.
        swipeRefresh.setDistanceToTriggerSync(400);
        DividerItemDecoration divider = new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_foryou, null);

        if (drawable != null) {
            divider.setDrawable(drawable);
        }

        FragmentManager fragmentManager = getChildFragmentManager();

        PostActionCallback postActionCallback = new PostActionCallback();

        ItemCallback itemCallback = new ItemCallback();

        adapter = new FeedAdapter(getActivity(), fragmentManager, postActionCallback, itemCallback);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        videoPlayer.setLayoutManager(layoutManager);
        videoPlayer.setAdapter(adapter);
        videoPlayer.addItemDecoration(divider);

        videoPlayer.addOnScrollListener(new ScrollListener(this));
        videoPlayer.setPosts(adapter.items);

        swipeRefresh.setOnRefreshListener(new ForwardingCallback(this));

        HomeActivity mainActivity = (HomeActivity) getActivity();

        // HomeActivity.callback points at this fragment here and in onResume and is set to null in
        // onPause, so the activity reaches only a visible feed.
        if (mainActivity != null && !mainActivity.isFinishing() && isAdded()) {
            mainActivity.callback = new ActionCallback(4, this);
        }

        // Runs on every view creation, so coming back to the fragment fetches again from page 0.
        reload();

        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Bound to the view lifecycle, so the callback is dropped when the view is destroyed.
        dispatcher.addCallback(lifecycleOwner, new BackPressCallback(this));
    }

    /**
     * Handles taps from post rows. onItemClick posts an ItemRemovalTask for that id on the main
     * thread. onAction opens post detail with a scene transition through the result launcher.
     */
    public final class PostActionCallback implements PostViewHolder.PostActionListener {

        @Override
        public final void onItemClick(long postId) {
            AppUtils.runOnMainThread(new ItemRemovalTask(adapter, postId));
        }

        @Override
        public final void onAction(app.post.PostBundle postBundle) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity());

            Intent createPostDetailIntent = AppNavigator.createPostDetailIntent(getActivity(), postBundle);

            launcher.launch(createPostDetailIntent, options);
        }
    }


    @Override
    public final void onResume() {
        super.onResume();

        HomeActivity mainActivity = (HomeActivity) getActivity();
        if (mainActivity != null && !mainActivity.isFinishing() && isAdded()) {
            mainActivity.callback = new ActionCallback(4, this);
        }

        // Registered here and unregistered in onPause, so upload broadcasts are handled only while
        // the fragment is resumed. A failure is only logged.
        try {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(postStatusReceiver, new IntentFilter("com.example.hmo.bns.ACTION_POST_STATUS"));
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /**
     * Resets the seen and cached id sets, the loading flag, the page (back to -1) and the
     * empty-page count. Any running page task is cancelled without interruption. AsyncTask then
     * calls onCancelled instead of onPostExecute, so stale rows are not appended after the reset.
     */
    public final void reload() {
        seenNewsIds.clear();

        seenPostIds.clear();

        cachedNewsIds.clear();

        cachedPostIds.clear();

        loading.set(false);

        page = -1;

        emptyPageCount = 0;

        if (pageTask != null) {
            pageTask.cancel(false);
        }

        CachedFeedLoadTask feedLoadTask = new CachedFeedLoadTask();

        // Uses the thread pool rather than AsyncTask's default serial executor, so the task is not
        // queued behind other tasks.
        feedLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * First load after reload(). On the worker thread it reads every row of the local social_post
     * table into Post2 objects and records their ids as cached. It then requests the next page,
     * page 0 after a reset. On the main thread it replaces the adapter's whole list with the
     * server's answer.
     */
    public final class CachedFeedLoadTask extends AsyncTask<Void, Void, PostBundle> {

        @Override
        protected PostBundle doInBackground(Void[] objects) {
            // Moves page from -1 to 0 after reload().
            page++;

            PostBundle bundle = new PostBundle();

            List<Post2> cachedPosts = new ArrayList<>();

            HashSet<Long> newsIds = new HashSet<>();

            HashSet<Long> postIds = new HashSet<>();

            Cursor cursor = PostStore.database.rawQuery("SELECT * FROM social_post", null);

            while (cursor.moveToNext()) {
                int idColumn = cursor.getColumnIndexOrThrow("postId");
                Post2 post = new Post2();
                post.id = cursor.getInt(idColumn);
                post.postType = PostType.fromValue(cursor.getInt(cursor.getColumnIndexOrThrow("post_type")));

                // A missing or unreadable column leaves the remaining fields at their defaults
                // rather than dropping the row.
                try {
                    post.photo = cursor.getString(cursor.getColumnIndexOrThrow("post_photo"));
                    post.text = cursor.getString(cursor.getColumnIndexOrThrow("post_text"));
                    post.createdAt = cursor.getInt(cursor.getColumnIndexOrThrow("post_time"));
                    post.likes = cursor.getInt(cursor.getColumnIndexOrThrow("isBreaking"));
                    post.shares = cursor.getInt(cursor.getColumnIndexOrThrow("isLive"));
                    post.setLikes(cursor.getInt(cursor.getColumnIndexOrThrow("post_likes")));
                    post.setDislikes(cursor.getInt(cursor.getColumnIndexOrThrow("post_dislikes")));
                    post.isLocked = cursor.getInt(cursor.getColumnIndexOrThrow("post_currentuser_likes")) == 1;
                    post.isHiddenPost = cursor.getInt(cursor.getColumnIndexOrThrow("post_currentuser_dislikes")) == 1;
                    // Negative share and comment counts are stored as 0.
                    post.shareCount = Math.max(cursor.getInt(cursor.getColumnIndexOrThrow("post_shares")), 0);
                    post.commentCount = Math.max(cursor.getInt(cursor.getColumnIndexOrThrow("post_comments")), 0);
                } catch (Exception ignored) {
                }

                // The id is recorded by type before the second block runs. A row therefore counts
                // as cached even if building it fails below and it never reaches cachedPosts.
                if (post.postType == PostType.POST) {
                    postIds.add(post.id);
                } else if (post.postType == PostType.NEWS) {
                    newsIds.add(post.id);
                }

                try {
                    post.author = DialogHelper.readAuthor(cursor);

                    Comment attachment = DialogHelper.readAttachment(cursor);
                    if (attachment != null) {
                        attachment.user = DialogHelper.readAttachmentAuthor(cursor);
                    }
                    post.firstComment = attachment;

                    PostWhy why;
                    // The reason is built only when whyId is non-null, and its id is read from
                    // toFollowId.
                    if (cursor.isNull(cursor.getColumnIndexOrThrow("whyId"))) {
                        why = null;
                    } else {
                        why = new PostWhy();
                        why.id = cursor.getInt(cursor.getColumnIndexOrThrow("toFollowId"));
                        why.message = cursor.getString(cursor.getColumnIndexOrThrow("why_message"));
                    }
                    post.reason = why;

                    post.link = DialogHelper.readSource(cursor);

                    cachedPosts.add(post);
                } catch (Exception ignored) {
                }
            }

            cursor.close();

            bundle.posts = cachedPosts;

            // The bundle keeps news ids in postIds and post ids in userIds, as the feed request
            // fills them.
            bundle.postIds = newsIds;

            bundle.userIds = postIds;

            // Merged into the fragment's sets, so the request below sends these ids as already
            // cached.
            cachedPostIds.addAll(postIds);

            cachedNewsIds.addAll(bundle.postIds);

            // Marked before the network call, so ScrollListener holds off paging until
            // onPostExecute clears the flag.
            loading.set(true);

            Logger2.log("loadedCachedNewsId: " + cachedNewsIds.size());

            Logger2.log("loadedCachedPostId: " + cachedPostIds.size());

            // The server's bundle is what this task returns and what onPostExecute displays.
            return SocialApi.getForYouFeed(getActivity(), seenNewsIds, seenPostIds, cachedNewsIds, cachedPostIds, page);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Hides the list and the empty view and shows the spinner for the first load.
            ViewUtils.hide(videoPlayer, emptyView);

            ViewUtils.show(progressBar);
        }

        @Override
        protected void onPostExecute(PostBundle postBundle) {
            super.onPostExecute(postBundle);

            loading.set(false);

            ViewUtils.hide(progressBar, emptyView);

            // A null bundle or an empty page both hide the list and show the empty view.
            if (postBundle != null && !postBundle.posts.isEmpty()) {
                ViewUtils.show(videoPlayer);

                // The whole list is replaced rather than appended, since this load follows
                // reload().
                adapter.replaceItems(postBundle.posts);

                // Server ids go into the seen sets so that later pages exclude them. As in the
                // request, postIds holds news ids and userIds holds post ids.
                seenNewsIds.addAll(postBundle.postIds);

                seenPostIds.addAll(postBundle.userIds);

                // A post passed in the arguments opens the post dialog only after the feed has
                // content. Errors while showing it are ignored.
                if (postData != null) {
                    try {
                        if (isAdded()) {
                            DialogHelper.showPostDialog(requireActivity(), getChildFragmentManager(), new DispatchTask(0, ForYouFragment.this));
                        }
                    } catch (Exception ignored) {
                    }
                }

                // The list is scrolled back to its top once the new rows are laid out.
                videoPlayer.post(() -> videoPlayer.scrollToPosition(0));
            } else {
                ViewUtils.hide(videoPlayer);

                ViewUtils.show(emptyView);
            }
        }
    }

    /**
     * Fetches the next page for infinite scroll and is started by ScrollListener. Unlike the first
     * load, it appends rows and leaves view visibility unchanged. It counts empty pages so that
     * paging stops after more than three.
     */
    public final class NewsPageLoadTask extends AsyncTask<Void, Void, PostBundle> {

        @Override
        protected PostBundle doInBackground(Void[] objects) {
            page++;

            loading.set(true);

            return SocialApi.getForYouFeed(getActivity(), seenNewsIds, seenPostIds, cachedNewsIds, cachedPostIds, page);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Recorded on the main thread so that reload() can cancel this task.
            pageTask = this;
        }

        @Override
        protected void onPostExecute(PostBundle postBundle) {
            super.onPostExecute(postBundle);

            loading.set(false);

            // A failed request (null) neither appends rows nor counts as empty, so a later scroll
            // can request again.
            if (postBundle == null) {
                return;
            }

            if (!postBundle.posts.isEmpty()) {
                adapter.addItems(postBundle.posts);

                seenNewsIds.addAll(postBundle.postIds);

                seenPostIds.addAll(postBundle.userIds);
            } else {
                emptyPageCount++;
            }
        }
    }


    /**
     * Fetches one uploaded post by id and inserts it as the first row, adding its id to
     * seenPostIds so later pages skip it. A null result changes nothing.
     */
    public final class PostLoadTask extends AsyncTask<Void, Void, Post2> {

        public final long postId;

        public PostLoadTask(long postId) {
            this.postId = postId;
        }

        @Override
        protected Post2 doInBackground(Void[] objects) {
            return SocialApi.getPostDetails(postId, getActivity(), PostType.POST);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Post2 post) {
            super.onPostExecute(post);

            if (post != null) {
                adapter.items.add(0, post);

                adapter.notifyItemInserted(0);

                seenPostIds.add(post.id);
            }
        }
    }

    /**
     * Main-thread handler that ReportCallback uses to delay the report request.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Ad row listener. A report posts ShowReportDialogTask to the list, so the dialog opens on the
     * UI thread. The fragment field lets helper classes reach the outer fragment.
     */
    public final class ItemCallback implements AdViewHolder.AdListener {

        public final ForYouFragment fragment = ForYouFragment.this;

        @Override
        public final void onReport(NativeAd dialogTarget, int position) {
            videoPlayer.post(new ShowReportDialogTask(this, dialogTarget, position));
        }
    }

    /**
     * Sends an ad report with a screenshot of the activity and the chosen reason key. Status 2
     * runs onFailure, any other status runs onSuccess, and a null response runs neither. In every
     * case an ItemUpdateTask is then queued for the reported row position.
     */
    public final class ItemActionTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public final NativeAd item;

        public final String key;

        public final int position;

        public final Runnable onSuccess;

        public final Runnable onFailure;

        public ItemActionTask(NativeAd item, String key, int position, DialogAction success, DispatchRunnable failure) {
            this.item = item;
            this.key = key;
            this.position = position;
            this.onSuccess = success;
            this.onFailure = failure;
        }

        @Override
        protected ElteLorResponse doInBackground(Void[] objects) {
            return SocialApi.reportAd(getActivity(), item, AppUtils.captureScreenshot(getActivity()), key);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ElteLorResponse apiResponse) {
            super.onPostExecute(apiResponse);

            if (apiResponse != null) {
                if (apiResponse.status != 2) {
                    onSuccess.run();
                } else {
                    onFailure.run();
                }
            }

            AppUtils.runOnMainThread(new ItemUpdateTask(position, 0, adapter));
        }
    }


    /**
     * Listens for the local upload status broadcast. When the state's ordinal is 1, it loads that
     * post by id and inserts it at the top; a missing id extra defaults to -1.
     */
    public final BroadcastReceiver postStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    String action = intent.getAction();

                    if ("com.example.hmo.bns.ACTION_POST_STATUS".equals(action)) {
                        // If the extra is missing, uploadState is null and the ordinal call
                        // throws; the exception is caught and logged.
                        UploadState uploadState = (UploadState) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_STATUS");

                        long postId = intent.getLongExtra("com.example.hmo.bns.KEY_POST_ID", -1);

                        if (uploadState.ordinal() == 1) {
                            PostLoadTask loadTask = new PostLoadTask(postId);

                            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        }
    };


    /**
     * Clears postData so a later load does not show the post dialog again. It also detaches the
     * activity callback and unregisters the receiver. Each step logs its exception instead of
     * failing.
     */
    @Override
    public final void onPause() {
        super.onPause();

        try {
            postData = null;

            HomeActivity mainActivity = (HomeActivity) getActivity();

            mainActivity.callback = null;
        } catch (Exception e) {
            Logger2.logException(e);
        }

        try {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(postStatusReceiver);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static final int DEFAULT_INDEX = 0;
}
