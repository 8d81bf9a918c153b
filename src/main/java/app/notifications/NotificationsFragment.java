/*
 * Shows one type of user notification as a paged list. onViewCreated wires the views and, for a
 * signed-in user, starts InitialLoadTask; otherwise it shows the sign-in view.
 * PaginationScrollListener starts LoadMoreTask as the list nears its end. Both tasks share page,
 * loading and emptyPageCount with this fragment and the listener: each background step increments
 * page before fetching, loading is true while a fetch runs and false once its result is handled,
 * and InitialLoadTask resets all three so a fresh load restarts from page 0.
 */
package app.notifications;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.R;

import app.dispatch.ClickDispatcher;
import app.dispatch.ListenerDispatcher;
import app.model.User;
import app.notification.NotificationAdapter;
import app.utils.ViewUtils;

import api.SocialApi;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class NotificationsFragment extends Fragment {
    public static final int INITIAL_PAGE = 0;
    public NotificationAdapter adapter;
    public AsyncTask loadTask;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public Button retryButton;
    public View signInView;
    public SwipeRefreshLayout swipeRefresh;
    public View emptyView;
    /**
     * Read by PaginationScrollListener so that no second page fetch starts while one is running.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Starts at -1 because each doInBackground increments it before the request, so the first
     * fetch asks for page 0 and the next for page 1.
     */
    public int page = -1;
    /**
     * Counts LoadMoreTask results that were null or empty; once it exceeds 3, after four such
     * pages, the scroll listener stops requesting more.
     */
    public int emptyPageCount = 0;
    /**
     * Passed to every notifications request; it stays 0 when the fragment has no arguments.
     */
    public int notificationType;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.notificationType = arguments.getInt("com.example.hmo.bns.KEY_NOTIFICATION_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_notification, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.emptyView = view.findViewById(R.id.vEmpty);
        this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        this.signInView = view.findViewById(R.id.vSignIn);
        this.retryButton = (Button) view.findViewById(R.id.vAction);
        this.swipeRefresh.setOnRefreshListener(new ListenerDispatcher(1, this));
        this.adapter = new NotificationAdapter(requireActivity(), getParentFragmentManager());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        DividerItemDecoration divider = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        Resources resources = getResources();
        Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.rv_divider, null);
        // Fails fast with NullPointerException if the divider drawable cannot be loaded, before it
        // reaches setDrawable.
        Objects.requireNonNull(drawable);
        divider.setDrawable(drawable);
        this.recyclerView.addItemDecoration(divider);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new PaginationScrollListener(this));
        // A task started for an earlier view is cancelled, with interruption allowed, so its
        // onPostExecute does not run against this layout.
        AsyncTask asyncTask = this.loadTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        if (User.isLoggedIn(getContext())) {
            // Runs on the thread pool executor rather than the default serial one, and the handle
            // is kept so a later call can cancel it.
            this.loadTask = new InitialLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            return;
        }
        // Signed-out users see only the sign-in view, and no request is made.
        ViewUtils.hide(this.recyclerView, this.progressBar, this.emptyView);
        ViewUtils.show(this.signInView);
        this.retryButton.setOnClickListener(new ClickDispatcher(8, this));
    }

    public final class InitialLoadTask extends AsyncTask<Void, Void, List> {
        @Override // android.os.AsyncTask
        public final void onPreExecute() {
            super.onPreExecute();
            NotificationsFragment notificationsFragment = NotificationsFragment.this;
            // Resetting here lets a refresh start over from page -1 and re-enables loading more
            // after earlier empty pages.
            notificationsFragment.page = -1;
            notificationsFragment.emptyPageCount = 0;
            notificationsFragment.loading.set(false);
            ViewUtils.hide(NotificationsFragment.this.recyclerView, NotificationsFragment.this.emptyView);
            ViewUtils.show(NotificationsFragment.this.progressBar);
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(List list) {
            super.onPostExecute(list);
            NotificationsFragment.this.loading.set(false);
            // An empty first page shows the empty view instead of the list.
            if (list.isEmpty()) {
                ViewUtils.hide(NotificationsFragment.this.recyclerView, NotificationsFragment.this.progressBar);
                ViewUtils.show(NotificationsFragment.this.emptyView);
                return;
            }
            ViewUtils.hide(NotificationsFragment.this.emptyView, NotificationsFragment.this.progressBar);
            ViewUtils.show(NotificationsFragment.this.recyclerView);
            NotificationAdapter notificationAdapter = NotificationsFragment.this.adapter;
            // Clearing and notifying before adding makes a refresh replace the previous items
            // instead of appending to them.
            notificationAdapter.items.clear();
            notificationAdapter.notifyDataSetChanged();
            notificationAdapter.items.addAll(list);
            // empty slot after the first item
            notificationAdapter.items.add(1, null);
            // After the null insert the list holds one more entry than the response, so 5 results
            // become 6 items and the whole range from 0 with size 6 is announced as inserted.
            notificationAdapter.notifyItemRangeInserted(0, notificationAdapter.items.size());
        }

        @Override // android.os.AsyncTask
        public final List doInBackground(Void[] params) {
            NotificationsFragment notificationsFragment = NotificationsFragment.this;
            // Runs on the worker thread; the first call after onPreExecute moves page from -1 to
            // 0.
            notificationsFragment.page++;
            notificationsFragment.loading.set(true);
            return SocialApi.getUserNotifications(NotificationsFragment.this.getActivity(), NotificationsFragment.this.notificationType, NotificationsFragment.this.page);
        }
    }

    /**
     * Appends the next page to the adapter; it is started by PaginationScrollListener.
     */
    public final class LoadMoreTask extends AsyncTask<Void, Void, List> {
        @Override // android.os.AsyncTask
        public final void onPostExecute(List list) {
            super.onPostExecute(list);
            // A null or empty page counts toward the emptyPageCount cutoff and clears loading, so
            // further scrolling can try the next page.
            if (list == null || list.isEmpty()) {
                NotificationsFragment.this.emptyPageCount++;
                NotificationsFragment.this.loading.set(false);
                return;
            }
            NotificationAdapter notificationAdapter = NotificationsFragment.this.adapter;
            // Inserts at the old end: with 6 items and 10 new ones the call is
            // notifyItemRangeInserted(6, 10).
            int size = notificationAdapter.items.size();
            notificationAdapter.items.addAll(list);
            notificationAdapter.notifyItemRangeInserted(size, list.size());
            NotificationsFragment.this.loading.set(false);
        }

        @Override // android.os.AsyncTask
        public final List doInBackground(Void[] params) {
            NotificationsFragment notificationsFragment = NotificationsFragment.this;
            // Each attempt advances page even when its result turns out empty, so an empty page is
            // skipped rather than fetched again.
            notificationsFragment.page++;
            notificationsFragment.loading.set(true);
            return SocialApi.getUserNotifications(NotificationsFragment.this.getActivity(), NotificationsFragment.this.notificationType, NotificationsFragment.this.page);
        }
    }
}
