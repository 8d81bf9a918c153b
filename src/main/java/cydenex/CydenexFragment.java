/*
 * Shows a paged, three-column grid of sources. reload() cancels any pending next-page task, resets
 * page to -1 and starts LoadTask, which fetches page 0, replaces the adapter's items and records
 * their ids in seenIds. EndlessScrollListener starts LoadMoreTask, which fetches the next page and
 * appends it. Shared state links them: page, which each task increments before fetching; loading,
 * which the scroll listener checks; and seenIds, which is passed with every request and cleared
 * only by LoadTask.
 */
package cydenex;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.model2.UserBrief;

import app.ui.glue.ReviewRequestHandler;

import app.utils.ViewUtils;

import app.api.SocialApi;

import app.feed.CydenexPage;

public class CydenexFragment extends Fragment {

    public static final int INITIAL_PAGE = 0;

    /**
     * True while a page request is in flight; EndlessScrollListener starts no LoadMoreTask while
     * it is set.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);

    public RecyclerView recyclerView;
    public CydenexAdapter adapter;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Ids of sources already listed, sent with every request and grown after each successful page.
     */
    public final HashSet seenIds = new HashSet();
    /**
     * Starts one below INITIAL_PAGE because each task increments before fetching, so the first
     * request asks for page 0.
     */
    public int page = INITIAL_PAGE - 1;

    public View noDataView;
    public Button noDataButton;
    /** The next-page task last started; reload() cancels it, so its page is not appended. */
    public LoadMoreTask moreTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_stands, container, false);

        return rootView;
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        adapter = new CydenexAdapter(requireActivity(), getChildFragmentManager());
        recyclerView = rootView.findViewById(R.id.rv);
        progressBar = rootView.findViewById(R.id.progressBar);
        swipeRefresh = rootView.findViewById(R.id.swipe);
        noDataView = rootView.findViewById(R.id.vNoData);
        noDataButton = rootView.findViewById(R.id.vNoDataAction);

        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity != null) {
            homeActivity.hidePostButton();
        }

        swipeRefresh.setOnRefreshListener(new ReviewRequestHandler(this));
        swipeRefresh.setDistanceToTriggerSync(200);

        // Must stay a GridLayoutManager, since EndlessScrollListener casts the layout manager to
        // that type.
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(this));

        reload();
    }

    public final class LoadTask extends AsyncTask<Void, Void, CydenexPage> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before the fetch so the first page's request carries no ids from the
            // previous list.
            seenIds.clear();
            ViewUtils.hideViewsGone(recyclerView, noDataView);
            ViewUtils.showViews(progressBar);
        }

        @Override
        protected CydenexPage doInBackground(Void... voids) {
            // Incremented on the background thread, here from -1 to 0; loading is set only once
            // this runs, unlike LoadMoreTask, which sets it on the main thread.
            page++;
            loading.set(true);
            return SocialApi.getCydenex(page, getActivity(), seenIds);
        }

        @Override
        protected void onPostExecute(CydenexPage partialResult) {
            super.onPostExecute(partialResult);
            ViewUtils.hideViewsGone(progressBar);

            loading.set(false);

            // An empty or failed first page shows the no-data view, whose button reloads through
            // ClickDispatcher kind 0.
            if (partialResult == null || partialResult.sources.isEmpty()) {
                ViewUtils.hideViewsGone(recyclerView, progressBar);
                ViewUtils.showViews(noDataView);
                noDataButton.setOnClickListener(new ClickDispatcher(0, CydenexFragment.this));
            } else {
                ViewUtils.hideViewsGone(noDataView);
                ViewUtils.showViews(recyclerView);
                List<UserBrief> items = partialResult.sources;
                // The old rows are removed and notified before the new ones are added, so the two
                // notifications match the list at each step.
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                adapter.items.addAll(items);
                adapter.notifyItemRangeInserted(0, adapter.items.size());
                // Ids are added only after the items are shown, so they go out with the next page
                // request.
                seenIds.addAll(partialResult.sourceIds);
            }
        }
    }

    public final class LoadMoreTask extends AsyncTask<Void, Void, CydenexPage> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept so reload() can cancel this task before it appends.
            moreTask = this;
            // Set on the main thread when the task is queued, so further scrolls start no other
            // task before this one runs.
            page++;
            loading.set(true);
        }

        @Override
        protected CydenexPage doInBackground(Void... voids) {
            return SocialApi.getCydenex(page, getActivity(), seenIds);
        }

        @Override
        protected void onPostExecute(CydenexPage partialResult) {
            super.onPostExecute(partialResult);

            loading.set(false);

            // page stays incremented on an empty or failed page, so the next scroll asks for the
            // page after it.
            if (partialResult == null || partialResult.sources.isEmpty()) {
                return;
            }

            List<UserBrief> items = partialResult.sources;
            int size = adapter.items.size();
            // Example: with 12 rows and 12 new ones, rows 12 to 23 are inserted and notified from
            // position 12.
            adapter.items.addAll(size, items);
            adapter.notifyItemRangeInserted(size, items.size());
            seenIds.addAll(partialResult.sourceIds);
        }
    }

    public final void reload() {
        if (moreTask != null) {
            moreTask.cancel(false);
        }
        // Reset so LoadTask's increment brings page back to INITIAL_PAGE.
        page = INITIAL_PAGE - 1;
        // Runs on the thread pool, while LoadMoreTask uses execute() and AsyncTask's default
        // executor.
        new LoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
