/*
 * Shows a paged headline feed in a RecyclerView with a weather row on top and native ads that can
 * be reported. onViewCreated wires the views and starts RefreshTask, which clears the list and
 * fetches a page. Scrolling near the end makes InfiniteScrollListener start NextPageTask, and a
 * non-empty refresh also starts HeaderLoadTask for the weather. These tasks share page, loading,
 * loadedIds, failCount and the adapter's items and insertCounter. Ad reports go from
 * PostingCallback through the reason dialog to LoadPageTask, which calls the report API and then
 * removes the ad row.
 */
package app.tasks;

import androidx.fragment.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.SocialApi;

import com.google.android.gms.ads.nativead.NativeAd;
import app.analytics.AppNavigator;
import app.compat.CompatRunnable;
import app.dispatch.CallbackDispatcher2;
import app.listeners.ResultCallback;
import app.model.ElteLorResponse;
import app.model.CityWeather;
import app.model.Post2;
import app.model.User;
import app.models.HeadlineBundle;
import app.models.HeadlineItem;
import app.post.PostBundle;
import androidx.core.content.res.ResourcesCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import app.ui.decor.DividerItemDecoration;
import app.util2.ListUtils;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HeadlinesFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Bound to the main looper, so runnables posted here, such as the delayed ad report, run on
     * the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    // keep track of the ids of loaded items
    public final HashSet<Long> loadedIds = new HashSet<>();
    // track the loading state of a request
    // access and modifications are inherently atomic and visible across threads
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final ActivityResultLauncher<Intent> launcher;
    public RecyclerView recyclerView;
    public NewsAdapter adapter;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * -1 means nothing has been requested yet. Each task increments page before its request, so
     * the request after onViewCreated asks for page 0.
     */
    public int page = -1; // news page number
    /** The next-page task last started; a pull to refresh cancels it, so its page is not appended. */
    public NextPageTask nextTask;
    public View emptyView;
    /**
     * Counts next-page responses that brought no headlines. InfiniteScrollListener stops starting
     * NextPageTask once this reaches 4.
     */
    public int failCount = 0;

    public HeadlinesFragment() {
        ActivityResultContracts.StartActivityForResult resultContract = new ActivityResultContracts.StartActivityForResult();
        // The launcher is registered in the constructor because an ActivityResultLauncher must be
        // registered before the fragment is created. Its results are delivered to
        // CallbackDispatcher2 kind 3.
        this.launcher = registerForActivityResult(resultContract, new CallbackDispatcher2(3, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_headlines, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rv);
        progressBar = view.findViewById(R.id.progressBar);
        swipeRefresh = view.findViewById(R.id.swipe);
        emptyView = view.findViewById(R.id.vEmpty);

        // getActivity() can be null when the fragment is detached, so the post button is hidden
        // only when an activity exists. The cast assumes the host is a HomeActivity.
        HomeActivity ac = (HomeActivity) getActivity();
        if (ac != null) {
            ac.hidePostButton();
        }

        swipeRefresh.setOnRefreshListener(new ResultCallback(3, this));
        // The refresh gesture must be pulled 200 pixels before it triggers.
        swipeRefresh.setDistanceToTriggerSync(200);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(requireContext());
        Drawable mDivider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_foryou, null);
        if (mDivider != null) {
            itemDecorator.divider = mDivider;
            itemDecorator.viewTypes = ListUtils.asArrayList(new Integer[]{0});
        }

        // ItemActionListener opens posts from row clicks, and PostingCallback turns an ad's report
        // request into the reason dialog.
        adapter = new NewsAdapter(getActivity(), getChildFragmentManager(), new ItemActionListener(), new PostingCallback(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this));
        recyclerView.addItemDecoration(itemDecorator);
        // State is reset on every view creation, so a recreated view starts again from page 0 with
        // paging unblocked.
        loading.set(false);
        page = -1;
        failCount = 0;
        new RefreshTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Task for refreshing the news page
    public final class RefreshTask extends AsyncTask<Void, Void, HeadlineBundle> {
        @Override
        protected HeadlineBundle doInBackground(Void... args) {
            // page is incremented on the background thread. The request sends loadedIds, which
            // onPreExecute has just emptied.
            page++;
            loading.set(true);
            return SocialApi.getHeadlines(page, getActivity(), loadedIds);
        }

        @Override
        protected void onPostExecute(HeadlineBundle bundle) {
            super.onPostExecute(bundle);
            // loading is cleared on the UI thread, which lets the scroll listener request further
            // pages.
            loading.set(false);

            // bundle and its headlines list are dereferenced without a null check, so getHeadlines
            // must return both non-null.
            if (!bundle.headlines.isEmpty()) {
                ViewUtils.hide(progressBar, emptyView);
                ViewUtils.show(recyclerView);
                List<HeadlineItem> headlines = bundle.headlines;
                // The old rows are cleared and announced before the loop, and insertCounter is
                // reset, so ad spacing restarts for the new list.
                adapter.insertCounter = 0;
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                for (HeadlineItem item : headlines) {
                    adapter.items.add(item);
                    // insert a type 5 item after the first headline and then after every fourth one
                    if (adapter.items.size() == 1) {
                        HeadlineItem extraItem = new HeadlineItem();
                        extraItem.news = new Post2();
                        extraItem.style = 5;
                        adapter.items.add(extraItem);
                        continue;
                    }
                    // Trace for nine headlines H1 to H9. H1 makes the size 1, so an extra item
                    // follows it and the counter stays 0. H2, H3 and H4 raise the counter to 1, 2
                    // and 3. H5 makes it 4, adds an extra item and resets it. H9 does the same, so
                    // extras follow H1, H5 and H9.
                    if (++adapter.insertCounter % 4 == 0) {
                        HeadlineItem extraItem = new HeadlineItem();
                        extraItem.news = new Post2();
                        extraItem.style = 5;
                        adapter.items.add(extraItem);
                        adapter.insertCounter = 0;
                    }
                }
                // The whole new list, headlines and extra items together, is announced as inserted
                // from index 0.
                adapter.notifyItemRangeInserted(0, adapter.items.size());
                // Ids are recorded only after a non-empty page, and they are sent with later
                // getHeadlines calls.
                loadedIds.addAll(bundle.headlineIds);
                // retrieve another info from same endpoint
                new HeaderLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // there's nothing to load
                ViewUtils.hide(progressBar, recyclerView);
                ViewUtils.show(emptyView);
            }
        }

        // to enable a progress bar
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The id set is emptied on the UI thread before doInBackground runs, so the refresh
            // request starts from no known ids.
            loadedIds.clear();
            ViewUtils.hide(recyclerView, emptyView);
            ViewUtils.show(progressBar);
        }
    }

    // Task to handle loading additional news items when scrolling (triggered by infinite scroll)
    public final class NextPageTask extends AsyncTask<Void, Void, HeadlineBundle> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The running task is stored in nextTask before its request starts.
            nextTask = this;
        }

        @Override
        protected HeadlineBundle doInBackground(Void... args) {
            page++;
            loading.set(true);
            return SocialApi.getHeadlines(page, getActivity(), loadedIds);
        }

        @Override
        protected void onPostExecute(HeadlineBundle bundle) {
            super.onPostExecute(bundle);
            loading.set(false);
            if (!bundle.headlines.isEmpty()) {
                List<HeadlineItem> headlines = bundle.headlines;
                // size is the index where this page's rows begin, used for the range notification
                // after the loop.
                int size = adapter.items.size();
                for (HeadlineItem item : headlines) {
                    adapter.items.add(item);
                    // insert a type 5 item after the first headline and then after every fourth one
                    if (adapter.items.size() == 1) {
                        // This branch is reached only when the list was empty before this headline
                        // was added.
                        HeadlineItem extraItem = new HeadlineItem();
                        extraItem.news = new Post2();
                        extraItem.style = 5;
                        adapter.items.add(extraItem);
                        continue;
                    }
                    // insertCounter carries over from earlier pages, so ad spacing continues
                    // across pages. If it stood at 3, this page's first headline gets an extra
                    // item after it.
                    if (++adapter.insertCounter % 4 == 0) {
                        HeadlineItem extraItem = new HeadlineItem();
                        extraItem.news = new Post2();
                        extraItem.style = 5;
                        adapter.items.add(extraItem);
                        adapter.insertCounter = 0;
                    }
                }
                adapter.notifyItemRangeInserted(size, adapter.items.size() - size);
                loadedIds.addAll(bundle.headlineIds);
            } else {
                // An empty page has still used up its page number, so the next request asks for
                // the page after it.
                failCount++;
            }
        }
    }

    // task to load the weather
    public final class HeaderLoadTask extends AsyncTask<Void, Void, ElteLorResponse<CityWeather>> {
        public final HeadlinesFragment outer = HeadlinesFragment.this;

        @Override
        protected final ElteLorResponse<CityWeather> doInBackground(Void... args) {
            return SocialApi.getWeatherCity(getActivity(), 0, false);
        }

        @Override
        protected final void onPostExecute(ElteLorResponse<CityWeather> response) {
            super.onPostExecute(response);
            // A null response, status 0 or status 2 changes nothing. Any other status counts as
            // success.
            if (response != null && response.status != 0 && response.status != 2) {
                CityWeather weather = response.data;
                // put the weather at the top of the list
                if (weather != null) {
                    adapter.weather = weather;
                    // A null entry at index 0 marks the weather row. adapter.weather is set first,
                    // so the data is in place when the row is bound.
                    adapter.items.add(0, null);
                    adapter.notifyItemInserted(0);
                }
                // This is posted whenever the status counts as success, even when the response
                // carries no weather.
                recyclerView.post(new DispatchRunnable(0, this));
            }
        }
    }

    // A listener for various actions on news items,
    public final class ItemActionListener implements NewsAdapter.ItemClickListener {
        @Override
        public void onItemClick(Post2 post, int position, boolean isScrollToComment) {
            // The post opens with an empty mention list, no reply target and the comment form
            // closed. The result comes back through the launcher registered in the constructor.
            ArrayList<User> userToMention = new ArrayList<User>();
            PostBundle pb = new PostBundle();
            pb.post = post;
            pb.postCurrentPosition = position;
            pb.isScrollToComment = isScrollToComment;
            pb.isOpenFormComment = false;
            pb.commentReplay = null;
            pb.userToMention = userToMention;
            pb.isVideo = false;
            launcher.launch(AppNavigator.createPostDetailIntent(getActivity(), pb));
        }

        /** The rows' own clicks: the post opens the same way. */
        public void onItemAction(Post2 post, int position, boolean isScrollToComment) {
            onItemClick(post, position, isScrollToComment);
        }

        public void onPostClick(Post2 post, int position, boolean isScrollToComment) {
            // Behaves exactly like onItemClick with the same arguments.
            onItemClick(post, position, isScrollToComment);
        }

    }

    // task to report an ad and then remove it from the adapter
    public final class LoadPageTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final Runnable onSuccess;
        public final Runnable onError;
        public final NativeAd request;
        /**
         * As SearchRunnable passes them, query carries the reason chosen in the dialog and page
         * the ad's adapter position.
         */
        public final int page;
        public final String query;

        public LoadPageTask(NativeAd request, String query, int page, UiRunnable onSuccess, Runnable onError) {
            this.request = request;
            this.query = query;
            this.page = page;
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... args) {
            // A screenshot is captured on the background thread, and its path is sent to reportAd
            // with the ad and the reason.
            String screenshotPath = AppUtils.captureScreenshot(getActivity());
            return SocialApi.reportAd(getActivity(), request, screenshotPath, query);
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            if (response != null) {
                // Status 1 or 3 runs onSuccess, and any other status runs onError. A null response
                // runs neither.
                if (response.status == 1 || response.status == 3) {
                    onSuccess.run();
                } else onError.run();
            }
            // RemoveItemTask for this adapter and position runs whatever the outcome, including a
            // null response.
            AppUtils.runSafely(new RemoveItemTask(adapter, page));
        }
    }
}
