/*
 * Shows one post, its comments and its related posts in a single RecyclerView whose row 0 is the
 * post. onCreate takes the post either from a deep link, which only gives an id and type, or from
 * a PostBundle extra. When startCode is 2, LoadPostTask fetches the full post first, and
 * LoadCommentsTask then loads the first comment page, falling back to LoadRelatedPostsTask when
 * there are none. Further pages come from PostLoadMoreListener, which starts LoadMoreCommentsTask
 * or LoadRelatedPostsTask while isLoading is clear; all these tasks share the post, adapter,
 * shownIds, commentPage and relatedLoop fields. Screens opened from rows report back through the
 * two result launchers, and leaving the screen either returns a result or goes home, depending on
 * startMode.
 */
package com.eltelor.presentation.post;

import androidx.core.content.res.ResourcesCompat;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.comment.CommentDetailActivity;
import com.eltelor.presentation.home.HomeActivity;

import app.model.ElteLorResponse;
import app.status.StatusParser;
import app.model.Comment;
import app.model.ItemCollection;
import app.model.Post2;
import app.model.PostType;
import app.model.StartType;
import app.model.User;

import parser.ResponseParser;

import app.net.ApiClient;
import api.SocialApi;

import app.dispatch.MultiActionRunnable;
import app.ui.BaseActivity;
import app.post.PostAction;
import app.post.PostBundle;
import app.post.CommentTarget;
import app.comment2.ClickHandler;
import app.comment.CommentBundle;
import app.ui.decor.DividerItemDecoration;
import app.deeplink.AppHelper;
import app.dialog.ReportReasonDialog;
import app.dialog.SleepModeClickListener;
import app.listeners2.MultiCallbackListener;
import app.listeners2.SecondaryClickListener;
import logging.Logger2;
import app.feed4.PostMenuFragment;
import app.analytics.AppNavigator;
import app.utils.DialogHelper;
import app.postdetail.RemoveByIdRunnable;
import app.postdetail.PostDetailAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import app.util2.DialogFactory;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.utils.AppUtils;
import app.utils.ViewUtils;
import app.comment.ui.AdViewHolder;
import app.comment.ui.CommentViewHolder;
import app.comment.ui.PostViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostDetailActivity extends BaseActivity {
    /**
     * Adapter row that holds the post itself; comment and related rows follow it, so result
     * handling never removes this index and post-level redraws target it.
     */
    public static final int initialIndex = 0;

    public RecyclerView recyclerView;
    public PostDetailAdapter adapter;

    public View backView;
    public View menuView;
    public View inputView;
    public ImageView userPhoto;
    public ProgressBar progressBar;
    public View stateView;
    public TextView stateTitle;
    public View contentView;
    /**
     * Position of this post in the list that opened the screen, sent back in every result so the
     * caller can find its row.
     */
    public int postCurrentPosition;

    public User session;

    public Post2 post;
    public Comment author;
    /**
     * When true, the first comment page is scrolled so that row 1 lands where the top row was.
     */
    public boolean keepScroll = false;
    public boolean showAds = false;
    public StartType startMode = StartType.START;
    /**
     * A value of 2 makes onCreate fetch the post by id with LoadPostTask; any other value uses the
     * bundled post directly.
     */
    public int startCode = 1;

    public ArrayList<User> restoredComments = new ArrayList<>();
    public DividerItemDecoration itemDecoration;

    /**
     * Set while a post, comment or related-post request is running; PostLoadMoreListener reads it
     * and starts nothing while it is set.
     */
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Ids of comments already in the list; every comment page request receives it, and it grows
     * after each page that has items.
     */
    public final HashSet shownIds = new HashSet<>();
    /**
     * Both counters start at -1 and are incremented before each request, so the first comment page
     * sent is 0 and the first related loop is 0.
     */
    public int commentPage = -1;
    public int relatedLoop = -1;
    public final ActivityResultLauncher<Intent> commentReportLauncher;
    public final ActivityResultLauncher<Intent> postReportLauncher;

    /**
     * Replaced by each ReportTask when it starts and dismissed when that task finishes.
     */
    public Dialog progressDialog;

    public PostDetailActivity() {
        // Both launchers are registered in the constructor, before the activity is started as
        // AndroidX requires; their results arrive in onCommentResult and onPostResult.
        commentReportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCommentResult);
        postReportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPostResult);
    }

    /**
     * Shows the signed-in user's photo beside the comment input.
     */
    public final void loadUserPhoto() {
        // The session is read again on every call (onCreate and each onResume), and nothing is
        // drawn when no user is stored or the view is not bound yet.
        session = User.loadUser(this);
        if (session != null && userPhoto != null) {
            Glide.with(this).load(session.photo).circleCrop()
                    .placeholder(R.drawable.ic_pic_placeholder).into(userPhoto);
        }
    }

    /**
     * Result of a comment opened from this post: an updated comment is redrawn in its row, a
     * deleted one leaves the list.
     */
    public final void onCommentResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != RESULT_OK || data == null) return;
        // The -1 default stands for a missing extra and is rejected by the range check below.
        int position = data.getIntExtra("com.example.hmo.bns.KEY_COMMENT_POSITION", -1);
        CommentDetailActivity.ResultAction action = (CommentDetailActivity.ResultAction) data.getSerializableExtra("com.example.hmo.bns.KEY_COMMENT_DETAIL_ACTION");
        // Only rows 1 to size-1 pass: the post row at 0 and stale positions are ignored, e.g. with
        // 5 items only positions 1 to 4 are acted on.
        if (position <= 0 || position >= adapter.items.size()) return;
        if (action == CommentDetailActivity.ResultAction.DELETE) {
            // Goes through the same removal as an in-place delete, which also lowers the post's
            // comment count and refreshes row 0.
            new CommentActionListener().onPositionChanged(position);
        } else if (action == CommentDetailActivity.ResultAction.UPDATE) {
            Comment comment = (Comment) data.getSerializableExtra("com.example.hmo.bns.KEY_COMMENT");
            if (comment != null) {
                ((CommentTarget) adapter.items.get(position)).commentReplay = comment;
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Result of a related post opened from this screen: a post deleted there leaves the list.
     */
    public final void onPostResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != RESULT_OK || data == null) return;
        Post2 related = (Post2) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");
        // Enum constants keep their identity through serialization, so == is enough to compare the
        // action extra.
        if (data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION") == PostAction.DELETE && related != null) {
            // The deleted post's row is removed by id inside AppUtils.runSafely, so an error there
            // does not reach the result callback.
            AppUtils.runSafely(new RemoveByIdRunnable(adapter, related.id, 0));
        }
    }

    /**
     * Tells the server that this post was read; onPostExecute only calls super, so the outcome
     * never changes the screen.
     */
    public final class TrackReadTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final Post2 post;

        public TrackReadTask(Post2 post) {
            this.post = post;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            PostType type = post.postType;
            long newsId = post.id;
            ElteLorResponse response = new ElteLorResponse<>();
            String url = "https://api.backend.example/data/social/v01/track_user_read_post.php";
            try {
                long postId = 0L;
                // The server expects the id in the field matching the post type, the other one zero
                if (type != PostType.NEWS) {
                    if (type == PostType.POST) {
                        postId = newsId;
                        newsId = 0L;
                    } else {
                        newsId = 0L;
                    }
                }
                // Example: a POST with id 42 sends news 0 and post 42, a NEWS with id 42 sends
                // news 42 and post 0, and any other type sends both as 0.
                JSONObject object = new JSONObject();
                object.put("news", newsId);
                object.put("post", postId);
                String result = ApiClient.post(PostDetailActivity.this, url, object, 5);
                // The status string from the JSON reply is turned into the numeric status by
                // StatusParser.
                response.status = StatusParser.parse(new JSONObject(result).optString("status"));
            } catch (Exception e) {
                // Any network or JSON failure is recorded as status 2.
                response.status = 2;
                e.printStackTrace();
            }
            return response;
        }

        @Override
        public final void onPostExecute(ElteLorResponse obj) {
            super.onPostExecute(obj);
        }
    }

    /**
     * Related posts are fetched only when the post has no comments, unless forceRelated is true;
     * the load-more path passes true after a page with status 2 or no data.
     */
    public final void loadRelatedPosts(boolean forceRelated) {
        if (post.commentCount != 0 && !forceRelated) return;
        new LoadRelatedPostsTask().execute();
    }

    /**
     * Accepts paths of the form post/{id} or news/{id}; any failure, such as a missing or
     * non-numeric id, is caught and only logged.
     */
    public final void handleDeepLink(Intent intent) {
        try {
            Uri data = intent.getData();
            if (data == null) return;
            List<String> params = data.getPathSegments();
            Logger2.debug(params + "");

            String name;
            if (params.size() > 0) {
                name = params.get(0);
                if (name.equals("post") || name.equals("news")) {
                    // A link like news/{id}/comment/... is passed whole to CommentDetailActivity,
                    // and this screen finishes.
                    if (params.size() > 2 && "comment".equals(params.get(2))) {
                        Intent i = new Intent(this, CommentDetailActivity.class);
                        i.setAction(Intent.ACTION_VIEW);
                        i.setData(data);
                        startActivity(i);
                        this.finish();
                    } else {
                        post = new Post2();
                        // Throws for a path like post/abc or a bare post; the catch then skips the
                        // lines that mark an outside start, so startCode keeps its default of 1.
                        long id = Long.parseLong(params.get(1));
                        post.id = id;

                        PostType type = PostType.UNKNOWN;
                        if ("post".equals(name)) type = PostType.POST;
                        else if ("news".equals(name)) type = PostType.NEWS;

                        if (type == PostType.UNKNOWN) onBackPressed();
                        else post.postType = type;
                    }
                }
            }

            // Marks an outside start, so onCreate fetches the post by id and back navigation goes
            // to HomeActivity; this also runs after the comment hand-off and for unrecognised
            // first segments.
            startCode = 2;
            startMode = StartType.START_FROM_OUTSIDE;
            AppHelper.saveUtmParams(this, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the screen after the post is removed. A caller waiting for a result gets DELETE with
     * the list position, and an outside start goes to HomeActivity. Any other start falls back to
     * onBackPressed, which finishes the screen on its own, hence the early return.
     */
    public static void finishWithResult(PostDetailActivity activity) {
        if (activity.startMode == StartType.START_FOR_RESULT) {
            Intent intent = new Intent();
            intent.putExtra("com.example.hmo.bns.KEY_POST_POSITION", activity.postCurrentPosition);
            intent.putExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION", PostAction.DELETE);
            activity.setResult(RESULT_OK, intent);
        } else if (activity.startMode == StartType.START_FROM_OUTSIDE) {
            AppNavigator.startActivityWithTransition(activity, HomeActivity.class);
        } else {
            activity.onBackPressed();
            return;
        }

        activity.finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adapter != null) {
            // The adapter's player is paused, muted and released when leaving the screen; any
            // error, including a missing player, is ignored.
            try {
                adapter.player.pause();
                adapter.player.setVolume(0.0F);
                adapter.player.release();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Only sponsored posts get a new player, because onPause released the old one; row 0
            // is redrawn so the post row binds again.
            if (post != null && post.isSponsored) {
                adapter.initPlayer();
                adapter.notifyItemChanged(initialIndex);
            }

        } catch (Exception e) {
            Logger2.error(e);
        }

        AppUtils.runSafely(this::loadUserPhoto);
    }


    @Override
    public final void onBackPressed() {
        // A caller waiting for a result gets the post from row 0 with UPDATE and
        // postCurrentPosition, so it can refresh that row in its list.
        if (startMode == StartType.START_FOR_RESULT) {
            Intent intent = new Intent();
            // Requires index 0 of the adapter items to be a CommentTarget; otherwise the cast throws.
            intent.putExtra("com.example.hmo.bns.KEY_POST", ((CommentTarget) adapter.items.get(initialIndex)).post);
            intent.putExtra("com.example.hmo.bns.KEY_POST_POSITION", postCurrentPosition);
            intent.putExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION", PostAction.UPDATE);
            setResult(RESULT_OK, intent);

            this.finish();
        } else if (startMode == StartType.START_FROM_OUTSIDE) {
            AppNavigator.startActivityWithTransition(this, HomeActivity.class);
            this.finish();
        } else {
            super.onBackPressed();
        }

        // The slide-out transition is applied after every branch, including the default back
        // handling.
        AppNavigator.applySlideOutTransition(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_detail);
        // Any failure while reading the intent is swallowed, leaving the defaults: post null,
        // startCode 1 and startMode START.
        try {
            session = User.loadUser(this);
            Intent intent = getIntent();
            String action = intent.getAction();
            // VIEW intents are deep links; any other intent is expected to carry a PostBundle
            // extra.
            if (Intent.ACTION_VIEW.equals(action)) {
                handleDeepLink(intent);
            } else {
                // The other model version's bundle (Navigator.createPostIntent: the home-screen
                // widget, notifications, ...) becomes this screen's: the post is loaded by its id.
                Object given = intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_BUNDLE");
                if (given instanceof app.model.post.PostBundle) {
                    // The extra is rewritten in place so the cast on the next line finds this
                    // package's PostBundle type.
                    intent.putExtra("com.example.hmo.bns.KEY_POST_BUNDLE", PostBundle.of((app.model.post.PostBundle) given));
                }
                PostBundle bundle = (PostBundle) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_BUNDLE");
                if (null != bundle) {
                    post = bundle.post;
                    author = bundle.commentReplay;
                    postCurrentPosition = bundle.postCurrentPosition;
                    keepScroll = bundle.isScrollToComment;
                    showAds = bundle.isOpenFormComment;
                    restoredComments = bundle.userToMention;
                    startMode = bundle.navigationStartType;
                    // Both navigation fields come from the bundle, so a caller can ask for a fetch
                    // by id by passing load type 2.
                    startCode = bundle.navigationLoadType;
                }
            }
        } catch (Exception t) {
        }

        recyclerView = findViewById(R.id.rv);

        inputView = findViewById(R.id.input);
        userPhoto = findViewById(R.id.imgViewCommentUserPhoto);

        progressBar = findViewById(R.id.progressBar);
        stateView = findViewById(R.id.vState);
        stateTitle = findViewById(R.id.vStateTitle);
        contentView = findViewById(R.id.vContent);

        backView = findViewById(R.id.vBack);
        menuView = findViewById(R.id.vMenu);

        // The divider drawable is used only if it resolves; the decoration is attached to the list
        // later, once comment rows exist.
        itemDecoration = new DividerItemDecoration(this);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rv_divider, null);
        if (drawable != null) {
            itemDecoration.divider = drawable;
        }

        itemDecoration.viewTypes = ListUtils.asArrayList(new Integer[]{1, 2, 6, 5, 4});

        // The adapter may receive a null post or one that only has an id and type, as after a deep
        // link; LoadPostTask later swaps in the full post.
        adapter = new PostDetailAdapter(this, getSupportFragmentManager(), post,
                new MultiCallbackListener(3, this),
                new CommentActionListener(),
                new CommentItemListener(),
                new PostActionListener()
        );
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Scroll paging lives in PostLoadMoreListener, which reads isLoading, adapter and post
        // directly from this activity.
        recyclerView.addOnScrollListener(new PostLoadMoreListener(this));

        AppUtils.runSafely(this::loadUserPhoto);

        backView.setOnClickListener(new SecondaryClickListener(3, this));
        menuView.setOnClickListener(new SleepModeClickListener(4, this));
        inputView.setOnClickListener(new ClickHandler(6, this));

        // Outside starts fetch the post first, and comments load only after it arrives.
        if (startCode == 2) { // from outside
            new LoadPostTask().execute();
        } else if (post != null) {
            ViewUtils.show(contentView);

            adapter.resetToHeader();
            new LoadCommentsTask().execute();
        }
    }

    /**
     * Handles related-post rows: opening one goes through postReportLauncher, so a deletion made
     * there comes back to onPostResult.
     */
    public final class PostActionListener implements PostViewHolder.PostActionListener {
        @Override
        public final void onAction(PostBundle bundle) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeBasic();
            postReportLauncher.launch(AppNavigator.createPostDetailIntent(PostDetailActivity.this, bundle), options);
        }

        @Override
        public final void onItemClick(long targetId) {
            // Removes the row whose id matches targetId, with errors contained by
            // AppUtils.runSafely.
            AppUtils.runSafely(new RemoveByIdRunnable(adapter, targetId, 0));
        }
    }

    /**
     * Handles comment rows: opening one goes through commentReportLauncher, so an edit or deletion
     * made there comes back to onCommentResult.
     */
    public final class CommentActionListener implements CommentViewHolder.CommentActionCallback {
        @Override
        public final void onActionRequested(CommentBundle bundle) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeBasic();
            commentReportLauncher.launch(AppNavigator.createCommentDetailIntent(PostDetailActivity.this, bundle), options);
        }

        @Override
        public final void onPositionChanged(int currentPosition) {
            try {
                // A stale index makes remove throw; the error is ignored, but the count below is
                // still lowered.
                adapter.items.remove(currentPosition);
                adapter.notifyItemRemoved(currentPosition);
            } catch (Exception ignore) {
            }
            // Floored at zero, e.g. a count of 0 stays 0 instead of becoming -1; the header row is
            // then refreshed from the updated post.
            post.commentCount = Math.max(post.commentCount - 1, 0);
            adapter.updateFirstItem(post);
        }
    }

    /**
     * Every menu choice ends the screen the same way, through finishWithResult.
     */
    public final class PostMenuListener implements PostMenuFragment.MenuActions {

        @Override
        public final void onPrimary() {
            finishWithResult(PostDetailActivity.this);
        }

        @Override
        public final void onSecondary() {
            finishWithResult(PostDetailActivity.this);
        }

        @Override
        public final void onCancel() {
            finishWithResult(PostDetailActivity.this);
        }
    }

    /**
     * Fetches the full post by its id and type; a null result, including when post itself is null,
     * shows the not-found state instead of the content.
     */
    public final class LoadPostTask extends AsyncTask<Void, Void, Post2> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            ViewUtils.hide(contentView, stateView);
            ViewUtils.show(progressBar);
            adapter.insertRelatedHeader(1);
        }

        @Override
        public final Post2 doInBackground(Void... voids) {
            Post2 p = null;
            if (post != null) {
                // isLoading is raised only when a request is actually made.
                isLoading.set(true);
                p = SocialApi.getPostDetails(post.id, PostDetailActivity.this, post.postType);
            }

            return p;
        }

        @Override
        public final void onPostExecute(Post2 obj) {
            super.onPostExecute(obj);

            try {
                ViewUtils.hide(progressBar);

                isLoading.set(false);

                if (obj != null) {
                    ViewUtils.hide(stateView);
                    ViewUtils.show(contentView);

                    // Both the activity and the adapter must point at the new post; the list is
                    // then reset, the player created and row 0 redrawn before comments load.
                    post = obj;
                    adapter.post = post;
                    adapter.resetToHeader();
                    adapter.initPlayer();
                    adapter.notifyItemChanged(initialIndex);

                    // Comments are requested only after the post arrives, because the request
                    // needs its id and type.
                    new LoadCommentsTask().execute();
                } else {
                    ViewUtils.hide(contentView);
                    ViewUtils.show(stateView);

                    stateTitle.setText(getString(R.string.error_post_not_found));
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Handles a report on an ad row by opening a reason sheet; ReportCallback continues once a
     * reason is picked.
     */
    public final class CommentItemListener implements AdViewHolder.AdListener {
        @Override
        public final void onReport(NativeAd target, int optionIndex) {
            final PostDetailActivity activity = PostDetailActivity.this;
            final ReportReasonDialog dialog = new ReportReasonDialog();
            dialog.listener = new ReportCallback(activity, dialog, target);
            dialog.showSheet(activity.getSupportFragmentManager());
        }
    }

    /**
     * Loads the first comment page and then either shows the comments or falls back to related
     * posts; each run ends by starting TrackReadTask for the post.
     */
    public final class LoadCommentsTask extends AsyncTask<Void, Void, ElteLorResponse> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            adapter.insertRelatedHeader(1);
        }

        @Override
        public final ElteLorResponse doInBackground(Void... objects) {
            // commentPage goes from -1 to 0 here, and LoadMoreCommentsTask continues from 1.
            commentPage++;
            isLoading.set(true);

            return SocialApi.getPostComments(PostDetailActivity.this, post.id, post.postType, shownIds, commentPage);
        }

        @Override
        public final void onPostExecute(ElteLorResponse resp) {
            super.onPostExecute(resp);

            isLoading.set(false);
            PostDetailAdapter adapter = PostDetailActivity.this.adapter;
            // Drop the loading row shown while the comments were fetched
            if (adapter.items.size() >= 2 && ((CommentTarget) adapter.items.get(1)).count == 3) {
                adapter.items.remove(1);
                adapter.notifyItemRemoved(1);
            }

            if (resp != null && resp.data != null) {
                ItemCollection collection = (ItemCollection) resp.data;
                // Statuses 0 and 2 go to related posts, and any other status with data shows the
                // comments; loadRelatedPosts(false) fetches only when the post's comment count is
                // 0.
                switch (resp.status) {
                    case 0:
                    case 2:
                        loadRelatedPosts(false);
                        break;
                    default:
                        List items = collection.items;
                        if (!items.isEmpty()) {
                            // The divider decoration is attached only once there are comments to
                            // separate.
                            recyclerView.addItemDecoration(itemDecoration);

                            adapter.appendPosts(items);
                            // The ids are recorded so the next page request receives the ones
                            // already shown.
                            shownIds.addAll(collection.ids);
                            if (keepScroll) {
                                View topView = recyclerView.getChildAt(0);
                                int topOffset;
                                if (topView == null) {
                                    topOffset = 0;
                                } else {
                                    // Keeps the pixel offset of the visible top row, e.g. a child
                                    // at top 40 under a padding of 16 gives 24; row 1 is then
                                    // placed at that offset.
                                    topOffset = topView.getTop() - recyclerView.getPaddingTop();
                                }

                                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                                if (lm != null) {
                                    lm.scrollToPositionWithOffset(1, topOffset);
                                }
                            }
                        } else {
                            loadRelatedPosts(false);
                        }
                        break;
                }
            } else {
                loadRelatedPosts(false);
            }

            if (showAds) {
                // When showAds came from the bundle, a dialog is shown through DialogHelper after
                // the first page is handled.
                DialogHelper.show(PostDetailActivity.this, getSupportFragmentManager(), new MultiActionRunnable(2, PostDetailActivity.this));
            }

            (new TrackReadTask(post)).execute();
        }
    }

    /**
     * Loads the next comment page when PostLoadMoreListener sees the end of the list and the post
     * has comments.
     */
    public final class LoadMoreCommentsTask extends AsyncTask<Void, Void, ElteLorResponse> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            Logger2.debug("### TaskGetCommentsLoadMore");
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            commentPage++;
            isLoading.set(true);

            return SocialApi.getPostComments(PostDetailActivity.this, post.id, post.postType, shownIds, commentPage);
        }

        @Override
        public final void onPostExecute(ElteLorResponse resp) {
            super.onPostExecute(resp);
            Logger2.debug("result: " + resp);
            isLoading.set(false);
            if (resp != null && resp.data != null) {
                ItemCollection collection = (ItemCollection) resp.data;
                // Status 1 appends the page, while status 2 or a missing response forces related
                // posts regardless of the comment count; any other status leaves the list as it
                // is.
                switch (resp.status) {
                    case 1:
                        List data = collection.items;
                        // An empty page adds nothing and does not switch to related posts.
                        if (!data.isEmpty()) {
                            adapter.appendPosts(data);
                            shownIds.addAll(collection.ids);
                        }
                        break;
                    case 2:
                        loadRelatedPosts(true);
                        break;
                    default:
                        break;
                }
            } else {
                loadRelatedPosts(true);
            }
        }
    }

    /**
     * Fetches one batch of related posts per call, numbered by relatedLoop, and adds them to the
     * list below the comments.
     */
    public final class LoadRelatedPostsTask extends AsyncTask<Void, Void, List<Post2>> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public final List<Post2> doInBackground(Void... voids) {
            List<Post2> items = null;
            if (post != null) {
                isLoading.set(true);
                // The first call sends loop 0, the next 1 and so on, so each request asks for the
                // following batch.
                int loop = ++relatedLoop;
                long id = post.id;
                PostType type = post.postType;

                items = new ArrayList<>();
                String url = "https://api.backend.example/data/social/v01/get_related_news_post.php";
                try {
                    JSONObject object = new JSONObject();
                    // The id is sent in the field that matches the post type; for any other type,
                    // only the loop number is sent.
                    if (type == PostType.NEWS) {
                        object.put("news", id);
                    } else if (type == PostType.POST) {
                        object.put("post", id);
                    }
                    object.put("loop", loop);
                    String result = ApiClient.post(PostDetailActivity.this, url, object, 5);
                    // The reply must be a JSON array of posts; a parse or network failure ends the
                    // loop and returns the posts collected so far, possibly none.
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        Post2 each = ResponseParser.parsePost(array.getJSONObject(i));
                        // Preload the image so it is cached before the list shows it
                        try {
                            // A failed preload, such as one for a post without an image link, is
                            // ignored and the post is still added.
                            Glide.with(PostDetailActivity.this)
                                    .load(each.link.image)
                                    .transform(new CenterCrop(), new RoundedCorners(ResourceUtils.dpToPx(PostDetailActivity.this, 8)))
                                    .transition(DrawableTransitionOptions.withCrossFade()).preload();
                        } catch (Exception ignore) {
                        }
                        items.add(each);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The result is null only when post is null; otherwise it is a list, possibly empty.
            return items;
        }

        @Override
        public final void onPostExecute(List<Post2> obj) {
            super.onPostExecute(obj);
            isLoading.set(false);

            // An empty batch changes nothing, and the next scroll asks for the following loop
            // number.
            if (obj == null || obj.isEmpty()) return;

            try {
                // Removing first keeps the decoration from being attached twice when the comment
                // load already added it.
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(itemDecoration);

                adapter.addComments(obj);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Reports an ad with the chosen reason and a screenshot while a progress dialog is shown; the
     * caller supplies what runs on success and on failure.
     */
    public final class ReportTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final String reason;
        public final NativeAd target;
        public final Runnable onSuccess;
        public final Runnable onFailure;

        public ReportTask(NativeAd target, String reason, Runnable onSuccess, Runnable onFailure) {
            this.target = target;
            this.reason = reason;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogFactory.createProgressDialog(PostDetailActivity.this, getString(R.string.label_reporting));
            DialogFactory.showDialog(progressDialog);
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            // The screenshot string from captureScreenshot is sent with the report.
            String screenshot = AppUtils.captureScreenshot(PostDetailActivity.this);

            ElteLorResponse resp = SocialApi.reportAd(PostDetailActivity.this, target, screenshot, reason);
            return resp;
        }

        @Override
        public final void onPostExecute(ElteLorResponse resp) {
            super.onPostExecute(resp);

            DialogFactory.dismissDialog(progressDialog);
            // A null response only closes the dialog, and neither callback runs.
            if (resp == null) return;

            // Statuses 1 and 3 count as success; every other status runs onFailure.
            switch (resp.status) {
                case 1:
                case 3:
                    onSuccess.run();
                    break;
                default:
                    onFailure.run();
                    break;
            }
        }
    }

}
