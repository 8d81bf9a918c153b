/*
 * Shows a profile's activity feed for one tab type as a paged list and keeps it in step with
 * actions taken on posts and ads. Y binds the views, builds FeedAdapter with the two listener
 * classes and starts InitialLoadTask for page 0. After that, PostsScrollListener starts
 * NextPageLoadTask, which appends pages and interleaves ad rows. pageIndex, loadingFlag and
 * emptyPageCount are shared by both load tasks and the scroll listener, and they decide which page
 * comes next and when paging stops. Post screen results return through loginLauncher to
 * handlePostDetailResult, while reporting an ad runs from PostPageListener through
 * ReportReasonDialog to PostDetailLoadTask.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltelor.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.api.SocialApi;
import app.base.BasePostsFragment;
import app.comment2.ImageLoadRunnable;
import app.common.DialogClickListener;
import app.dialog2.ReportReasonDialog;
import app.enums.ConstantsList;
import app.feed2.AdsPostViewHolder;
import app.feed2.PostViewHolder;
import app.feed3.FeedAdapter;
import app.feed6.AdapterRemoveByIdTask;
import app.feed6.AdapterRemoveByPositionTask;
import app.items.NewsItem;
import app.items.PostItem;
import app.model.post.PostBundle;
import app.model.post.PostEditType;
import app.model2.ElteLorResponse;
import app.model2.Post;
import app.model2.PostType;
import app.model2.User;
import app.navigation.Navigator;
import app.ui.decor.DividerItemDecoration;
import app.utils.AdsHelper;
import app.utils.AppUtils;
import app.utils.ListUtils;
import app.utils.ViewUtils;

public class PostsFragment extends BasePostsFragment<NewsItem> {

    /** Ad-row callbacks under the name app.feed3.FeedAdapter takes. */
    public interface AdsCallback extends AdsPostViewHolder.AdClickListener {
    }

    /** Post-row callbacks under the name app.feed3.FeedAdapter takes. */
    public interface PostsCallback extends PostViewHolder.PostCallbacks {
    }

    /**
     * Created in Y. The load tasks, the scroll listener and the result handler all dereference it,
     * so none of them may run before Y.
     */
    public FeedAdapter postAdapter;
    /**
     * Set to true at the start of a page request's background work and back to false in its
     * onPostExecute; PostsScrollListener starts no new page while it is true.
     */
    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /**
     * Main-looper handler; DialogDismissCallback schedules the delayed report request on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Index of the last requested page; it starts at -1 so that the first doInBackground increment
     * asks for page 0. It advances even when a page comes back null or empty, so a failed page is
     * not retried.
     */
    public int pageIndex = -1;
    /**
     * One of ConstantsList.ids(5), sent with every getUserActivities request.
     */
    public int tabType;
    public View stateContainer, stateView;
    public TextView stateTitle, stateSubtitle;
    public ImageView stateImage;
    public ProgressBar loadingBar;
    public String userPublicKey = "";
    /**
     * Counts next pages that came back null or empty. PostsScrollListener stops paging once this
     * exceeds 3, that is after four such pages, until Y or InitialLoadTask resets it.
     */
    public int emptyPageCount = 0;

    public static PostsFragment newInstance(String userPublicKey, int type) {
        PostsFragment fragment = new PostsFragment();
        Bundle args = new Bundle();
        args.putInt("com.example.hmo.bns.KEY_POST_TAB_TYPE", TabMapper.toId(type));
        args.putString("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", userPublicKey);
        fragment.i0(args);
        return fragment;
    }

    @Override
    public void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);
        Bundle args = E;
        if (args != null) {
            int type = args.getInt("com.example.hmo.bns.KEY_POST_TAB_TYPE");
            // Reverses TabMapper.toId by trying each id from ConstantsList.ids(5). The first value
            // whose mapping equals the stored id wins, and 1 is used when none match.
            // Bundle.getInt yields 0 if the key is absent.
            int tabType = 1;
            for (int value : ConstantsList.ids(5)) {
                if (TabMapper.toId(value) == type) {
                    tabType = value;
                    break;
                }
            }
            this.tabType = tabType;
            this.userPublicKey = args.getString("com.example.hmo.bns.KEY_USER_PUBLIC_KEY");
        }
    }

    @Override
    public View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile_tab_layout, container, false);
    }

    @Override
    public void Y(View view) {
        postsView = view.findViewById(R.id.rv);
        loadingBar = view.findViewById(R.id.progressBar);
        stateView = view.findViewById(R.id.vState);
        stateImage = view.findViewById(R.id.vStateImage);
        stateTitle = view.findViewById(R.id.vStateTitle);
        stateSubtitle = view.findViewById(R.id.vStateSubtitle);
        stateContainer = view.findViewById(R.id.state);
        DividerItemDecoration decoration = new DividerItemDecoration(e0());
        Drawable divider = f0.a_2.c_2.b(e0(), R.drawable.rv_divider);
        // If the drawable lookup returns null, the decoration keeps whatever divider it already
        // has.
        if (divider != null) decoration.divider = divider;
        // Dividers are drawn only for rows of view types 0 to 5.
        decoration.dividedTypes = ListUtils.newArrayList(0, 1, 2, 3, 4, 5);
        postAdapter = new FeedAdapter(userPublicKey, d0(), o(), new PostPageListener(), new PostActionListener());
        e0();
        postsView.setLayoutManager(new LinearLayoutManager(1));
        postsView.setAdapter(postAdapter);
        postsView.k(new PostsScrollListener(this));
        postsView.i(decoration);
        // The view is given the adapter's own feedItems list, the same list the load tasks append
        // to.
        postsView.setPosts(postAdapter.feedItems);
        // Paging state is reset here as well as in InitialLoadTask.onPreExecute, so a rebuilt view
        // starts again from page 0 with no empty pages counted.
        pageIndex = -1;
        emptyPageCount = 0;
        loadingFlag.set(false);
        // THREAD_POOL_EXECUTOR lets the first page load in parallel with other AsyncTasks, whereas
        // NextPageLoadTask uses execute() and the serial executor.
        new InitialLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Results that are not RESULT_OK, or that carry no data, are ignored; ordinals other than 0
     * and 1 change nothing.
     */
    void handlePostDetailResult(androidx.activity.result.a_2 result) {
        if (result.y == Activity.RESULT_OK) {
            Intent intent = result.z;
            if (intent != null) {
                PostEditType type = (PostEditType) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                Post post = (Post) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                // This is -1 when the extra is missing. The update branch skips -1, while the
                // remove branch passes it on to AdapterRemoveByPositionTask as it is.
                int position = intent.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
                // ordinal 0 removes the post, ordinal 1 updates it in place
                switch (type.ordinal()) {
                    case 0:
                        AppUtils.runOnUiThread(new AdapterRemoveByPositionTask(postAdapter, position, 1));
                        break;
                    case 1:
                        // Bounds check: with 10 rows, position 10 or -1 is skipped. The post is
                        // copied in place, and g is called for that row, only when the returned
                        // post differs from the one shown.
                        if (position != -1 && postAdapter.feedItems.size() > position) {
                            PostItem item = ((NewsItem) postAdapter.feedItems.get(position)).postItem;
                            if (item != null) {
                                Post current = item.post;
                                if (current != null && !current.equals(post)) {
                                    current.copyFrom(post);
                                    postAdapter.g(position);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Registered while the fragment is being constructed, so it exists before any launch; every
     * result it receives goes to handlePostDetailResult.
     */
    public final androidx.fragment.app.s_2 loginLauncher = (androidx.fragment.app.s_2) c0(new PostDetailResultCallback(this), new e.f_2());

    public final class PostActionListener implements PostViewHolder.PostCallbacks {
        @Override
        public void onPostIdSelected(long postId) {
            // Removal by post id, posted to the UI thread through AppUtils.runOnUiThread.
            AppUtils.runOnUiThread(new AdapterRemoveByIdTask(postAdapter, postId, 1));
        }

        @Override
        public void onReactionRequested(PostBundle sharePostBuilder) {
            e0.e_2.a_2 transition = e0.e_2.a(d0(), R.anim.slide_in_right, R.anim.slide_in_left);
            // Launching through loginLauncher, with the slide animations as options, is what
            // routes the post screen's result back to handlePostDetailResult.
            loginLauncher.a(Navigator.createPostIntent(n(), sharePostBuilder), transition);
        }
    }

    /**
     * Ad-row callbacks given to FeedAdapter; a click on an ad leads to the report-reason dialog.
     */
    public final class PostPageListener implements AdsPostViewHolder.AdClickListener {

        @Override
        public void onAdClicked(kc.b_2 adInfo, int position) {
            postsView.post(new FragmentLaunchTask(this, adInfo, position));
        }

        void launchReportSheet(kc.b_2 adInfo, int position) {
            ReportReasonDialog dialog = new ReportReasonDialog();
            // The callback keeps the dialog, the ad and its row, so the chosen reason can close
            // the dialog and start PostDetailLoadTask for that row.
            dialog.callback = new DialogDismissCallback(PostsFragment.this, dialog, adInfo, position);
            dialog.u0(o());
        }
    }

    /**
     * Sends an ad report that includes AppUtils.captureScreenshotBase64's output, then removes the
     * reported row.
     */
    public final class PostDetailLoadTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public final kc.b_2 conversation;
        public final String conversationId;
        public final int position;
        public final Runnable onSuccess;
        public final Runnable onFailure;

        public PostDetailLoadTask(kc.b_2 conversation, String conversationId, int position, DialogClickListener onSuccess, ImageLoadRunnable onFailure) {
            this.conversation = conversation;
            this.conversationId = conversationId;
            this.position = position;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override protected void onPreExecute() { super.onPreExecute(); }
        @Override protected ElteLorResponse doInBackground(Void[] params) { return SocialApi.reportAd(n(), conversation, AppUtils.captureScreenshotBase64(n()), conversationId); }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            // Status 2 runs onFailure and any other status runs onSuccess. A null response runs
            // neither, yet the row at position is removed in every case.
            if (response != null) {
                (response.status != 2 ? onSuccess : onFailure).run();
            }
            AppUtils.runOnUiThread(new AdapterRemoveByPositionTask(postAdapter, position, 1));
        }
    }

    /**
     * Fetches the next page and appends it to the adapter's list; pageIndex and loadingFlag are
     * changed on the background thread.
     */
    public final class NextPageLoadTask extends AsyncTask<Void, Void, List<NewsItem>> {

        @Override
        protected List<NewsItem> doInBackground(Void[] params) {
            pageIndex++;
            loadingFlag.set(true);
            return SocialApi.getUserActivities(n(), userPublicKey, pageIndex, tabType);
        }

        @Override protected void onPostExecute(List<NewsItem> list) {
            super.onPostExecute(list);
            loadingFlag.set(false);
            if (list != null && !list.isEmpty()) {
                FeedAdapter adapter = postAdapter;
                int adInterval = AdsHelper.getAdInterval(adapter.activity);
                int size = adapter.feedItems.size();
                // Ad rows are interleaved only for account type 1, on a profile whose key is
                // non-empty and is not the current user's; otherwise the page is appended as it
                // is.
                if (User.getAccountType(adapter.activity) == 1 && !adapter.userPublicKey.isEmpty()) {
                    User currentUser = adapter.currentUser;
                    if (currentUser == null || !adapter.userPublicKey.equals(currentUser.publicKey)) {
                        // insert an ad row after every adInterval posts
                        for (NewsItem item : list) {
                            adapter.feedItems.add(item);
                            // postsSinceAd lives on the adapter and carries across pages. With
                            // adInterval 5 and 3 already counted, a page of 4 posts gets an ad
                            // after its second post and leaves the count at 2, adding 5 rows.
                            if (++adapter.postsSinceAd % adInterval == 0) {
                                NewsItem adItem = new NewsItem();
                                Post adPost = new Post();
                                adPost.type = PostType.ADS;
                                adItem.postItem = new PostItem(adPost);
                                adapter.feedItems.add(adItem);
                                adapter.postsSinceAd = 0;
                            }
                        }
                    } else {
                        adapter.feedItems.addAll(list);
                    }
                } else {
                    adapter.feedItems.addAll(list);
                }
                // Called with the old size and the number of rows just added, ad rows included.
                adapter.i(size, adapter.feedItems.size() - size);
            } else {
                // An empty or null page only raises emptyPageCount; pageIndex has already moved
                // on.
                emptyPageCount++;
            }
        }
    }

    /**
     * Loads page 0 and replaces the adapter content, switching between the loading, list, empty
     * and error views.
     */
    public final class InitialLoadTask extends AsyncTask<Void, Void, List<NewsItem>> {

        /**
         * Runs on the UI thread before the request. It resets paging, shows the state container
         * with its loading bar, and hides the list and the state view.
         */
        @Override protected void onPreExecute() { super.onPreExecute(); pageIndex = -1; loadingFlag.set(false); emptyPageCount = 0; ViewUtils.showViews(stateContainer, loadingBar); ViewUtils.hideViewsGone(postsView, stateView); }

        @Override
        protected List<NewsItem> doInBackground(Void[] params) {
            pageIndex++;
            loadingFlag.set(true);
            return SocialApi.getUserActivities(n(), userPublicKey, pageIndex, tabType);
        }

        @Override
        protected void onPostExecute(List<NewsItem> list) {
            super.onPostExecute(list);
            ViewUtils.hideViewsGone(loadingBar);
            loadingFlag.set(false);
            try {
                // A non-empty list shows the feed, an empty one the empty-list state, and a null
                // one the unknown-error state. Exceptions from these view updates are printed and
                // dropped.
                if (list != null) {
                    if (!list.isEmpty()) {
                        ViewUtils.hideViewsGone(stateView, stateContainer);
                        ViewUtils.showViews(postsView);
                        postAdapter.setItems(list);
                    } else {
                        showEmptyState(u(R.string.empty_list), R.drawable.ic_empty_search);
                    }
                } else {
                    showEmptyState(u(R.string.error_unknown), R.drawable.ic_warning_pop);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Hides the list and the loading bar, shows the state panel, sets the title and icon, and
         * clears the subtitle.
         */
        private void showEmptyState(String title, int icon) { ViewUtils.hideViewsGone(postsView, loadingBar); ViewUtils.showViews(stateContainer, stateView); stateTitle.setText(title); stateSubtitle.setText(""); stateImage.setImageResource(icon); }
    }

}
