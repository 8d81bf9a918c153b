/*
 * Shows a paged list of notifications of one type, fetched from SocialApi on background
 * AsyncTasks. View setup finds the views and attaches a divider, a paging scroll listener and a
 * swipe-to-delete touch helper to the list. It then starts the first page load if User.hasKeys is
 * true, and shows the sign-in panel if not. InitialLoadTask resets paging and replaces the adapter
 * contents, while LoadMoreTask, started from PagingScrollListener, appends the next page. The
 * page, loading and failedLoadCount fields are shared with those listeners and decide when another
 * page is requested.
 */
package app.listeners2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.t_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;
import androidx.recyclerview.widget.p_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.api.SocialApi;
import app.dialog2.DialogActionClickListener;
import app.model2.User;
import app.notification.NotificationAdapter;
import app.notification.SwipeDeleteDecorator;
import app.utils.ViewUtils;

public class NotificationsFragment extends t_2 {
    public static final int INITIAL_PAGE = 0;
    /**
     * Holds the load started during view setup or by paging, and setup cancels it before starting
     * a new one. Loads started by RefreshListener are not stored here.
     */
    public AsyncTask loadTask;
    /**
     * Set to true when a page request starts. PagingScrollListener requests no page while it is
     * true.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public NotificationAdapter adapter;
    /**
     * Index of the last requested page. It starts at -1, so the first increment asks for page 0.
     */
    public int page = -1;
    /**
     * Counts LoadMoreTask results that came back null or empty. Paging stops once this count is
     * above 3.
     */
    public int failedLoadCount = 0;
    public int notificationType;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public View emptyView, signInView;
    public Button actionButton;

    public final class LoadMoreTask extends AsyncTask<Void, Void, List> {
        @Override // android.os.AsyncTask
        public List doInBackground(Void... voidArr) {
            // page is incremented on the worker thread before the request, so after page 0 has
            // loaded this call asks for page 1.
            page++;
            loading.set(true);
            return SocialApi.getUserNotifications(n(), notificationType, page);
        }


        @Override
        public void onPostExecute(List notificationModels) {
            super.onPostExecute(notificationModels);
            // A null or empty page only increments failedLoadCount and leaves the adapter as it
            // is.
            if (notificationModels == null || notificationModels.isEmpty()) {
                failedLoadCount++;
            } else {
                // The old size is read before addAll so that it marks where the new page begins.
                // For example, 20 rows plus a page of 10 give 20 and 10 as the two arguments
                // below.
                int size = adapter.items.size();
                adapter.items.addAll(notificationModels);
                adapter.i(size, notificationModels.size());
                loading.set(false);
            }
        }

    }

    public final class InitialLoadTask extends AsyncTask<Void, Void, List> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the increment there turns -1 into
            // 0 and each run starts again from the first page.
            NotificationsFragment.this.page = -1;
            NotificationsFragment.this.failedLoadCount = 0;
            NotificationsFragment.this.loading.set(false);
            // Both the list and the empty view stay hidden behind the progress bar until
            // onPostExecute decides which one to show.
            ViewUtils.hideViewsGone(NotificationsFragment.this.recyclerView, NotificationsFragment.this.emptyView);
            ViewUtils.showViews(NotificationsFragment.this.progressBar);
        }

        @Override
        public List doInBackground(Void... voidArr) {
            page++;
            loading.set(true);
            return SocialApi.getUserNotifications(n(), notificationType, page);
        }


        @Override
        public void onPostExecute(List notificationModels) {
            super.onPostExecute(notificationModels);
            NotificationsFragment.this.loading.set(false);
            if (!notificationModels.isEmpty()) {
                ViewUtils.hideViewsGone(NotificationsFragment.this.emptyView, NotificationsFragment.this.progressBar);
                ViewUtils.showViews(NotificationsFragment.this.recyclerView);
                NotificationAdapter notificationAdapter = NotificationsFragment.this.adapter;
                notificationAdapter.items.clear();
                notificationAdapter.f();
                notificationAdapter.items.addAll(notificationModels);
                // Empty slot after the first notification
                notificationAdapter.items.add(1, null);
                notificationAdapter.i(0, notificationAdapter.items.size());
                return;
            }
            // When the first page is empty, only the empty view is left visible.
            ViewUtils.hideViewsGone(NotificationsFragment.this.recyclerView, NotificationsFragment.this.progressBar);
            ViewUtils.showViews(NotificationsFragment.this.emptyView);
        }
    }

    @Override
    public void I(Bundle bundle2) {
        super.I(bundle2);
        // If the bundle in E is null, notificationType keeps its default of 0.
        Bundle bundle = this.E;
        if (bundle != null) {
            this.notificationType = bundle.getInt("com.example.hmo.bns.KEY_NOTIFICATION_TYPE");
        }
    }

    @Override
    public View K(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_notification, viewGroup, false);
    }

    @Override
    public void Y(View view) {
        recyclerView = view.findViewById(R.id.rv);
        progressBar = view.findViewById(R.id.progressBar);
        emptyView = view.findViewById(R.id.vEmpty);
        swipeRefresh = view.findViewById(R.id.swipe);
        signInView = view.findViewById(R.id.vSignIn);
        actionButton = view.findViewById(R.id.vAction);
        // A refresh fires RefreshListener only after a pull of 300 pixels.
        swipeRefresh.setDistanceToTriggerSync(300);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        // This one adapter instance is given to the list and to SwipeDeleteDecorator below, so
        // both work on the same items.
        adapter = new NotificationAdapter(d0(), o());

        RecyclerView recyclerView = this.recyclerView;
        e0();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        Context context = e0();
        l_2 divider = new l_2(context);
        Resources resources = s();
        ThreadLocal<TypedValue> threadLocal = h0.h_2.a;
        Drawable drawable = h0.h_2.a_2.a(resources, R.drawable.rv_divider,
                null);
        // Throws if the divider drawable lookup returns null, instead of adding a divider with no
        // drawable.
        Objects.requireNonNull(drawable);
        divider.a = drawable;
        recyclerView.i(divider);
        recyclerView.setAdapter(adapter);
        recyclerView.k(new PagingScrollListener(this));
        Context context2 = e0();

        NotificationAdapter notificationAdapter = adapter;
        SwipeDeleteDecorator swipeDeleteDecorator = new SwipeDeleteDecorator(
                context2, notificationAdapter);
        p_2 touchHelper = new p_2(swipeDeleteDecorator);
        RecyclerView recyclerView2 = this.recyclerView;
        RecyclerView recyclerView3 = touchHelper.r;
        // Skipped when the helper is already bound to this list, so binding it a second time
        // changes nothing.
        if (recyclerView3 != recyclerView2) {
            // If the helper was bound to another list, it is first removed from that list's
            // decoration and listener collections, its pending entries in p are cancelled and
            // cleared, its VelocityTracker is recycled and its gesture fields are reset.
            if (recyclerView3 != null) {
                recyclerView3.f0(touchHelper);
                RecyclerView recyclerView4 = touchHelper.r;
                RecyclerView.q_2 touchListener = touchHelper.z;
                recyclerView4.P.remove(touchListener);
                if (recyclerView4.Q == touchListener) {
                    recyclerView4.Q = null;
                }
                ArrayList arrayList = recyclerView4.e0;
                if (arrayList != null) {
                    arrayList.remove(touchHelper);
                }
                for (int i = touchHelper.p.size() - 1; i >= 0; i--) {
                    p_2.f_2 animation = touchHelper.p.get(0);
                    animation.g.cancel();
                    p_2.d_2.a(animation.e);
                }
                touchHelper.p.clear();
                touchHelper.w = null;
                VelocityTracker velocityTracker = touchHelper.t;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    touchHelper.t = null;
                }
                if (touchHelper.y != null) {
                    touchHelper.y.y = false;
                    touchHelper.y = null;
                }
                if (touchHelper.x != null) {
                    touchHelper.x = null;
                }
            }
            touchHelper.r = recyclerView2;
            if (recyclerView2 != null) {
                Resources resources2 = recyclerView2.getResources();
                // The swipe escape velocities come from dimension resources and the touch slop
                // from the list's ViewConfiguration, so all three are in pixels scaled for the
                // device.
                touchHelper.f = resources2.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                touchHelper.g = resources2.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                touchHelper.q = ViewConfiguration.get(touchHelper.r.getContext()).getScaledTouchSlop();
                touchHelper.r.i(touchHelper);
                RecyclerView recyclerView5 = touchHelper.r;
                RecyclerView.q_2 touchListener2 = touchHelper.z;
                recyclerView5.P.add(touchListener2);
                touchHelper.r.j(touchHelper);
                touchHelper.y = touchHelper.new e_2();
                touchHelper.x = new q0.e_2(touchHelper.r.getContext(), touchHelper.y);
            }
        }
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so an earlier load can
        // no longer write into the adapter. The paging fields are then reset before the new
        // request.
        AsyncTask asyncTask = this.loadTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        this.page = -1;
        this.failedLoadCount = 0;
        this.loading.set(false);
        Context applicationContext = p();
        if (User.hasKeys(applicationContext)) {
            // Runs on the thread pool executor, so this first load can run alongside other
            // AsyncTasks. Later pages from the scroll listener use the default execute instead.
            this.loadTask = new InitialLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new Void[0]);
            return;
        }
        // Without stored keys, only the sign-in panel is shown, and actionButton gets a
        // DialogActionClickListener of type 1 bound to this fragment.
        ViewUtils.hideViewsGone(recyclerView, progressBar, emptyView);
        ViewUtils.showViews(signInView);
        actionButton.setOnClickListener(new DialogActionClickListener(1, this));
    }
}
