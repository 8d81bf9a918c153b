/*
 * Shows one comment and its reply thread. The screen opens either from a link shaped as post or
 * news, post id, comment, comment id, or from an intent carrying a serialized CommentBundle.
 * onCreate resolves the post and comment ids, then starts FirstPageTask for load type 1 or
 * LoadCommentTask otherwise; both fetch through SocialApi.getCommentThread. The inner tasks and
 * CommentScrollListener share pageNum, _loadedIds, isLoadingMore and failedPageCount on the
 * activity: LoadCommentTask resets them and puts the opened comment at row 0, and MoreCommentsTask
 * appends later pages. Changes go back to a caller through result extras: UPDATE with the comment
 * on back, DELETE with its position from DeleteListener, and replies opened from here report into
 * onCommentResult.
 */
package com.eltelor.presentation.comment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import api.SocialApi;

import app.analytics.AppNavigator;
import app.ui.BaseActivity;
import app.click.ClickDispatcher;
import app.click.CommentDetailLauncher;
import app.click.RunnableDispatcher;
import app.comment.CommentBundle;
import app.comment.CommentItem;
import app.comment.CommentTree;
import app.comment.ui.AdViewHolder;
import app.comment.ui.CommentViewHolder;
import app.deeplink.AppHelper;
import com.google.android.gms.ads.nativead.NativeAd;
import app.utils.DialogHelper;
import app.listeners2.BackNavListener;
import app.logging.Logger2;
import app.model.Comment;
import app.model.Post2;
import app.model.PostType;
import app.model.StartType;
import app.model.User;
import app.post.PostBundle;
import app.ui.decor.DividerItemDecoration;
import app.util2.ListUtils;
import app.utils.AppUtils;
import status.ResultCodes;
import app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import app.listeners2.ObserverCallback;

public class CommentDetailActivity extends BaseActivity {

    /**
     * Post the thread belongs to; from a link it is parsed from the second path segment, otherwise
     * copied from the bundle's comment.
     */
    public long _postId;
    /**
     * Id of the opened comment; it stays 0 when a link does not match, and then no comment is
     * built and nothing is loaded.
     */
    public long _commentId;
    public PostType sourceType;
    public static final int _initialPosition = 0;
    public static final int initialPosition = _initialPosition;

    /**
     * Ids already shown; the set is sent with every page request and grows by each page's ids, and
     * LoadCommentTask and FirstPageTask clear it before a fresh load.
     */
    public final HashSet<Long> _loadedIds = new HashSet<>();

    public RecyclerView _rv;
    public Toolbar toolbar;
    /**
     * True while a page request runs; CommentScrollListener starts no new page while it is set.
     */
    public final AtomicBoolean isLoadingMore = new AtomicBoolean(false);
    /**
     * Failed page loads; CommentScrollListener stops requesting pages once this reaches 3.
     */
    public int failedPageCount = 0;
    /**
     * Index of the last requested page: reset to -1 before a fresh load and raised before each
     * request, so the first request asks for page 0 and each MoreCommentsTask asks for the next
     * one.
     */
    public int pageNum = -1;
    /**
     * Row of this comment in the caller's list, echoed back in result extras so the caller can
     * update or remove that row.
     */
    public int commentPosition = -1;

    public User user;
    public View viewInput;
    public View inputLayout;
    public ProgressBar pb;
    public View errorView;
    public CommentAdapter commentAdapter;

    public ImageView imgViewCommentUserPhoto;

    public Comment mComment;
    /**
     * Copied from the bundle's editable flag; when true, a dialog opens once the thread has
     * loaded.
     */
    public boolean shouldRefresh;
    /**
     * How the screen was reached; it selects what onBackPressed does and whether the loaded thread
     * scrolls to the opened comment.
     */
    public StartType startFrom;
    /**
     * Load type: 1 sends the first request through FirstPageTask, and any other value goes
     * straight to LoadCommentTask; links set 2.
     */
    public int pageNo;
    public CommentBundle bundle;

    public final ActivityResultLauncher<Intent> commentLauncher;

    public CommentDetailActivity() {
        // Registered in the constructor because the activity result API requires registration
        // before the activity is started; results arrive in onCommentResult.
        this.commentLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onCommentResult
        );
    }

    /**
     * Result of a reply opened from this thread: an updated reply is copied into its row, a
     * deleted one leaves the list.
     */
    public final void onCommentResult(ActivityResult result) {
        Intent data = result.getData();
        // Cancelled results and results without data change nothing.
        if (result.getResultCode() != RESULT_OK || data == null) return;
        int position = data.getIntExtra("com.example.hmo.bns.KEY_COMMENT_POSITION", -1);
        ResultAction action = (ResultAction) data.getSerializableExtra("com.example.hmo.bns.KEY_COMMENT_DETAIL_ACTION");
        if (action == ResultAction.UPDATE) {
            Comment comment = (Comment) data.getSerializableExtra("com.example.hmo.bns.KEY_COMMENT");
            if (comment != null) {
                commentAdapter.updateComment(comment, position);
            }
        } else if (action == ResultAction.DELETE && position > 0 && position < commentAdapter.items.size()) {
            // Row 0 holds the opened comment, so the check keeps it and also rejects a missing
            // position (-1) or one past the list end.
            commentAdapter.items.remove(position);
            commentAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public final void onBackPressed() {
        final CommentDetailActivity activity = this;
        final StartType type = activity.startFrom;
        // Maps the start type to a branch: 1 for a link, 2 for a caller waiting for a result, and
        // 0 for anything else, including null.
        final int desired = (type == StartType.START_FROM_OUTSIDE)
                ? 1 : (type == StartType.START_FOR_RESULT ? 2 : 0);
        switch (desired) {
            case 1: {
                // A link has no screen behind it, so back opens the post's detail screen with a
                // Post2 holding only id and type, then closes this one.
                Post2 post = new Post2();
                post.postType = activity.sourceType;
                post.id = activity._postId;

                ArrayList<User> users = new ArrayList<>();
                PostBundle postBundle = new PostBundle();
                postBundle.post = post;
                postBundle.postCurrentPosition = 0;
                postBundle.isVideo = false;
                postBundle.isScrollToComment = false;
                postBundle.commentReplay = null;
                postBundle.navigationStartType = StartType.START_FROM_OUTSIDE;
                postBundle.navigationLoadType = 2;
                postBundle.userToMention = users;
                postBundle.isOpenFormComment = false;

                Intent intent = AppNavigator.createPostDetailIntent(activity, postBundle);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 2: {
                Intent resultIntent = new Intent();
                // Returns the current comment, including a reply count raised by
                // SubcommentAddedCallback, together with the caller's row position.
                resultIntent.putExtra("com.example.hmo.bns.KEY_COMMENT", activity.mComment);
                resultIntent.putExtra("com.example.hmo.bns.KEY_COMMENT_POSITION", activity.commentPosition);
                resultIntent.putExtra("com.example.hmo.bns.KEY_COMMENT_DETAIL_ACTION", ResultAction.UPDATE);
                activity.setResult(RESULT_OK, resultIntent);
                activity.finish();
                break;
            }
            default: {
                super.onBackPressed();
                activity.finish();
                break;
            }
        }
        // Runs after every branch, so each exit uses the slide-out animation.
        AppNavigator.applySlideOutTransition(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);

        Intent intent = getIntent();
        String action = intent.getAction();
        // A matching link path has at least four segments; a shorter one or a non-numeric id
        // throws, and the catch only logs it, leaving the ids as they were.
        if (Intent.ACTION_VIEW.equals(action)) {
            try {
                Uri data = intent.getData();
                if (data != null) {
                    List<String> pathSegments = data.getPathSegments();
                    if (!pathSegments.isEmpty()) {
                        String pathFirst = pathSegments.get(0);
                        if (pathFirst.equals("post") || pathFirst.equals("news")) {
                            String lastSegment = pathSegments.get(2);
                            if ("comment".equals(lastSegment)) {
                                _postId = Long.parseLong(pathSegments.get(1));
                                PostType finalSourceType = PostType.UNKNOWN;
                                if ("post".equals(pathFirst)) {
                                    finalSourceType = PostType.POST;
                                } else if ("news".equals(pathFirst)) {
                                    finalSourceType = PostType.NEWS;
                                }
                                if (finalSourceType == PostType.UNKNOWN) {
                                    onBackPressed();
                                } else {
                                    this.sourceType = finalSourceType;
                                }
                                String s = pathSegments.get(3);
                                _commentId = Long.parseLong(s);
                            }
                        }
                    }
                    // A comment is built only when a comment id was parsed; otherwise mComment
                    // stays null and onCreate starts no load.
                    if (_commentId != 0) {
                        Comment c = new Comment();
                        mComment = c;
                        c.commentId = this._commentId;
                        c.postId = this._postId;
                        c.postType = sourceType;
                        // A link carries no bundle: this one holds the comment and the reply
                        // form's (empty) mention list, which CommentDetailLauncher reads.
                        bundle = new CommentBundle();
                        bundle.comment = c;
                        pageNo = 2;
                        startFrom = StartType.START_FROM_OUTSIDE;
                    }
                    // Runs for every link with data, whether or not its path matched.
                    AppHelper.saveUtmParams(this, data);
                }
            } catch (Exception ex) {
                Logger2.logError(ex);
            }
        } else {
            if (intent.getExtras() != null) {
                // Extras path: the serialized bundle supplies the comment, its row position, the
                // refresh flag, the start type and the load type.
                bundle = CommentBundle.of(intent.getSerializableExtra("com.example.hmo.bns.KEY_COMMENT_BUNDLE"));

                mComment = bundle.comment;
                this.commentPosition = bundle.currentPosition;
                this._commentId = mComment.commentId;
                this._postId = mComment.postId;
                this.sourceType = mComment.postType;
                this.shouldRefresh = bundle.editable;
                this.startFrom = bundle.navigationStartType;
                this.pageNo = bundle.navigationLoadType;
            }
        }
        user = User.loadUser(this);

        this.toolbar = findViewById(R.id.toolbar);
        this._rv = findViewById(R.id.rv);
        this.pb = findViewById(R.id.progressBar);

        this.errorView = findViewById(R.id.viewCommentError);//in case of load comment errors
        this.viewInput = findViewById(R.id.input);
        this.inputLayout = findViewById(R.id.lyInput);

        this.imgViewCommentUserPhoto = findViewById(R.id.imgViewCommentUserPhoto);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider_comments);
        if (drawable != null) {
            itemDecoration.divider = drawable;
        }
        itemDecoration.viewTypes = ListUtils.asArrayList(new Integer[]{2, 4});

        // The adapter takes the post id and type resolved above, so it must be built after the
        // intent is parsed.
        commentAdapter = new CommentAdapter(this,
                getSupportFragmentManager(),
                this._postId,
                sourceType,
                new ActionListener(),
                new DeleteListener(),
                new NoOpItemListener()
        );

        this._rv.setLayoutManager(new LinearLayoutManager(this));
        this._rv.setAdapter(commentAdapter);
        // The scroll listener reads this activity's paging fields to start MoreCommentsTask near
        // the end of the list.
        this._rv.addOnScrollListener(new CommentScrollListener(this));
        this._rv.addItemDecoration(itemDecoration);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(0, this));
        viewInput.setOnClickListener(new BackNavListener(1, this));
        AppUtils.runSafely(new RunnableDispatcher(0, this));

        // The list and error view stay hidden behind the progress bar until a task finishes.
        ViewUtils.hide(this._rv, errorView);
        ViewUtils.show(pb);

        Comment comment = this.mComment;
        if (comment != null) {
            if (pageNo == 1) {
                FirstPageTask firstPageTask = new FirstPageTask();
                firstPageTask.execute();
            } else {
                // A comment that already has a user is put in as row 0 at once; LoadCommentTask
                // later clears and rebuilds the list.
                if (comment.user != null) {
                    CommentAdapter adapter = commentAdapter;
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                    CommentItem topItem = new CommentItem(comment, null, 0, 1);
                    adapter.items.add(0, topItem);
                    adapter.notifyItemInserted(0);
                }
                LoadCommentTask loadCommentTask = new LoadCommentTask(this.mComment.commentId);
                loadCommentTask.execute();
            }
        }
    }

    /**
     * Loads the thread for the given comment id from page 0 and rebuilds the list with the opened
     * comment at row 0 followed by the returned items. Post id and type come from mComment when it
     * is set, otherwise from the activity fields.
     */
    public final class LoadCommentTask extends AsyncTask<Void, Void, CommentTree> {
        public final long commentId;
        public final long postId;
        public final PostType postType;

        public LoadCommentTask(long commentId) {
            this.commentId = commentId;
            if (mComment != null) {
                this.postId = mComment.postId;
                this.postType = mComment.postType;
            } else {
                this.postId = _postId;
                this.postType = sourceType;
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Resetting here, on the main thread before the request, makes doInBackground ask for
            // page 0 with an empty id set.
            pageNum = -1;
            isLoadingMore.set(false);
            _loadedIds.clear();
            commentAdapter.setLoadMoreState(1);
        }

        @Override
        public final CommentTree doInBackground(Void... voids) {
            pageNum++;
            isLoadingMore.set(true);
            return SocialApi.getCommentThread(
                    CommentDetailActivity.this,
                    this.postId,
                    this.postType,
                    _loadedIds,
                    this.commentId,
                    pageNum
            );
        }

        @Override
        public final void onPostExecute(CommentTree commentTree) {
            super.onPostExecute(commentTree);
            isLoadingMore.set(false);
            commentAdapter.hideLoadMore();
            // A missing tree, a zero count or result type 2 end in the error view; result types
            // other than 1 and 2 leave the screen unchanged.
            if (commentTree == null) {
                showErrorState(CommentDetailActivity.this);
                return;
            }
            int resultCode = commentTree.count;
            if (resultCode == 0) {
                showErrorState(CommentDetailActivity.this);
                return;
            }

            int resultType = ResultCodes.ordinal(resultCode);
            switch (resultType) {
                case 2: {
                    showErrorState(CommentDetailActivity.this);
                    return;
                }
                case 1: {
                    ViewUtils.hide(pb, errorView);
                    ViewUtils.show(_rv);

                    CommentItem item = commentTree.root;
                    List<CommentItem> topComments = commentTree.items;
                    // The server's root replaces mComment when the passed comment had no user or
                    // the screen came from a link, whose comment holds only ids.
                    if (mComment.user == null || startFrom == StartType.START_FROM_OUTSIDE) {
                        mComment = item.comment;
                    }

                    // Without a user the top row cannot be shown, so the error view is used
                    // instead.
                    if (mComment == null || mComment.user == null) {
                        showErrorState(CommentDetailActivity.this);
                        return;
                    }

                    CommentAdapter adapter = commentAdapter;
                    CommentItem topItem = new CommentItem(mComment, null, 0, 1);
                    // Clearing before inserting keeps a single top row even when onCreate already
                    // added one.
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                    adapter.items.add(0, topItem);
                    adapter.notifyItemInserted(0);
                    // The opened comment's id joins the loaded set, so it is sent with every later
                    // page request.
                    _loadedIds.add(mComment.commentId);
                    ViewUtils.hide(pb, errorView);
                    ViewUtils.show(_rv, inputLayout);

                    if (topComments.isEmpty()) {
                        commentAdapter.setLoadMoreState(4);
                    } else {
                        commentAdapter.hideLoadMore();
                        commentAdapter.addItems(topComments);
                        _loadedIds.addAll(commentTree.ids);
                        // For a link, the list scrolls to the opened comment if this page
                        // contained it; otherwise one MoreCommentsTask fetches the next page, and
                        // that task does not scroll.
                        if (startFrom == StartType.START_FROM_OUTSIDE) {
                            if (_loadedIds.contains(_commentId)) {
                                // position of the opened comment in the list, or -1
                                int currentPosition = -1;
                                // For example, with the opened comment third in the list,
                                // currentPosition becomes 2.
                                for (int i = 0; i < commentAdapter.items.size(); i++) {
                                    if (mComment.commentId == ((CommentItem) commentAdapter.items.get(i)).comment.commentId) {
                                        currentPosition = i;
                                        break;
                                    }
                                }
                                _rv.scrollToPosition(currentPosition);
                            } else {
                                MoreCommentsTask commentsTask = new MoreCommentsTask();
                                commentsTask.execute();
                            }
                        }
                    }
                    // Runs only after a successful load, so the dialog opens over a filled list;
                    // bundle.dirty is passed to CommentDetailLauncher.
                    if (shouldRefresh) {
                        boolean dirty = bundle.dirty;
                        DialogHelper.show(
                                CommentDetailActivity.this,
                                getSupportFragmentManager(),
                                new CommentDetailLauncher(CommentDetailActivity.this, dirty)
                        );
                    }
                    return;
                }
                default:
                    return;
            }
        }
    }

    /**
     * First request for load type 1: it fetches page 0 without touching the rows, and on result
     * type 1 it hands the root comment's createdAt value to a new LoadCommentTask, which resets
     * paging again and builds the list.
     */
    public final class FirstPageTask extends AsyncTask<Void, Void, CommentTree> {
        public final long postId, commentId;
        public final PostType sourcePostType;

        public FirstPageTask() {
            if (mComment != null) {
                this.postId = mComment.postId;
                this.commentId = mComment.commentId;
                this.sourcePostType = mComment.postType;
            } else {
                this.postId = _postId;
                this.commentId = _commentId;
                this.sourcePostType = sourceType;
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            pageNum = -1;
            isLoadingMore.set(false);
            _loadedIds.clear();
        }

        @Override
        public final CommentTree doInBackground(Void... voids) {
            pageNum++;
            isLoadingMore.set(true);
            return SocialApi.getCommentThread(
                    CommentDetailActivity.this,
                    postId,
                    sourcePostType,
                    _loadedIds,
                    commentId,
                    pageNum
            );
        }

        @Override
        public final void onPostExecute(CommentTree commentTree) {
            super.onPostExecute(commentTree);
            // The list is shown before the result is checked, so a null tree or zero count leaves
            // an empty list rather than the error view.
            ViewUtils.hide(pb, errorView);
            ViewUtils.show(_rv);
            isLoadingMore.set(false);
            commentAdapter.hideLoadMore();
            if (commentTree == null) {
                return;
            }
            int resultCode = commentTree.count;
            if (resultCode == 0) {
                return;
            }
            int resultType = ResultCodes.ordinal(resultCode);
            switch (resultType) {
                case 1: {
                    Comment rootComment = commentTree.root.comment;
                    // A missing root comment or a createdAt of 0 falls through to the error view.
                    if (rootComment != null && rootComment.createdAt != 0) {
                        LoadCommentTask commentDetailLoadTask = new LoadCommentTask(rootComment.createdAt);
                        commentDetailLoadTask.execute();
                        return;
                    }
                    showErrorState(CommentDetailActivity.this);
                    return;
                }
                case 2:
                    showErrorState(CommentDetailActivity.this);
                    return;
                default:
                    return;
            }
        }
    }

    // Loads the next page of replies.
    public final class MoreCommentsTask extends AsyncTask<Void, Void, CommentTree> {
        public final long commentId;
        public final PostType sourceType;
        public final long postId;

        /**
         * Ids and type are fixed when the task is built, from mComment if set, otherwise from the
         * activity fields.
         */
        public MoreCommentsTask() {
            if (mComment != null) {
                this.commentId = mComment.commentId;
                this.postId = mComment.postId;
                this.sourceType = mComment.postType;
            } else {
                this.commentId = _commentId;
                this.postId = _postId;
                this.sourceType = CommentDetailActivity.this.sourceType;
            }
        }

        /**
         * No onPreExecute here: paging continues from the current pageNum and loaded id set, so
         * page 3 follows page 2 without a reset.
         */
        @Override
        public final CommentTree doInBackground(Void... voids) {
            pageNum++;
            isLoadingMore.set(true);
            return SocialApi.getCommentThread(
                    CommentDetailActivity.this,
                    postId,
                    sourceType,
                    _loadedIds,
                    commentId,
                    pageNum
            );
        }

        @Override
        public final void onPostExecute(CommentTree commentTree) {
            super.onPostExecute(commentTree);
            isLoadingMore.set(false);
            if (commentTree != null) {
                int resultCode = commentTree.count;
                if (resultCode != 0) {
                    int resultType = ResultCodes.ordinal(resultCode);
                    if (resultType == 1) {
                        List<CommentItem> currents = commentTree.items;
                        if (!currents.isEmpty()) {
                            // Each page's first item is discarded; only the rest are appended, and
                            // all of the page's ids join the loaded set.
                            currents.remove(0);
                            commentAdapter.addItems(currents);
                            _loadedIds.addAll(commentTree.ids);
                        }
                        return;
                    }
                    // Result types other than 1 and 2 neither append rows nor count as failures.
                    if (resultType != 2) {
                        return;
                    }
                }
            }
            // Reached for a null tree, a zero count or result type 2.
            failedPageCount = failedPageCount + 1;
        }
    }

    public enum ResultAction {DELETE, UPDATE}

    /**
     * Static and taking the activity, so each inner task calls it the same way; both input views
     * are hidden along with the list and spinner.
     */
    public static void showErrorState(CommentDetailActivity currentActivity) {
        ViewUtils.hide(currentActivity._rv, currentActivity.pb, currentActivity.viewInput, currentActivity.inputLayout);
        ViewUtils.show(currentActivity.errorView);
    }

    /**
     * Receives row actions from the adapter: a removal lowers the opened comment's shares value
     * and refreshes its row, and an open request starts another CommentDetailActivity whose result
     * comes back to onCommentResult.
     */
    public final class ActionListener implements CommentViewHolder.CommentActionCallback {

        @Override
        public final void onPositionChanged(int position) {
            CommentAdapter adapter = commentAdapter;
            // A position of -1 or an empty list skips the removal, but the count is still lowered
            // and the row refreshed.
            if (position != -1) {
                if (!adapter.items.isEmpty()) {
                    adapter.items.remove(position);
                    adapter.notifyItemRemoved(position);
                }
            }
            Comment comment = mComment;
            comment.shares--;
            commentAdapter.updateComment(comment, commentPosition);
        }

        @Override
        public final void onActionRequested(CommentBundle bundle) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeBasic();
            commentLauncher.launch(
                    AppNavigator.createCommentDetailIntent(CommentDetailActivity.this, bundle),
                    options
            );
        }
    }

    /**
     * Sets a DELETE result with the caller's row position and closes; a parent
     * CommentDetailActivity handles it in onCommentResult.
     */
    public final class DeleteListener implements CommentAdapter.CommentActionListener {
        /**
         * SubcommentAddedCallback reaches mComment through this field after casting the adapter's
         * action listener.
         */
        public final CommentDetailActivity activity = CommentDetailActivity.this;

        @Override
        public final void onDelete() {
            Logger2.logInfo("setResultDelete");
            Intent intent = new Intent();
            intent.putExtra("com.example.hmo.bns.KEY_COMMENT_DETAIL_ACTION", ResultAction.DELETE);
            intent.putExtra("com.example.hmo.bns.KEY_COMMENT_POSITION", activity.commentPosition);
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Ad report callbacks are ignored on this screen.
     */
    public final class NoOpItemListener implements AdViewHolder.AdListener {
        @Override
        public final void onReport(NativeAd ad, int position) {
        }
    }
}
