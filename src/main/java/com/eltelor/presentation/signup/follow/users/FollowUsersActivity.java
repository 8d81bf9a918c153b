/*
 * Shows a paged list of users to follow, with a header row above them. onCreate wires the views,
 * adapter, scroll listener, next button and swipe refresh, then calls reload. reload resets the
 * paging state and starts InitialLoadTask, which fetches page 0 and replaces the adapter items.
 * Scrolling near the end starts LoadMoreTask, which appends the next page. Both tasks share page,
 * pageTokens, pageExtras, the loading flag and failureCount, and each successful response adds its
 * types and ids to the lists passed with the next request.
 */
package com.eltelor.presentation.signup.follow.users;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.R;

import api.SocialApi;

import app.click.ClickDispatcher;
import app.listeners.ResultCallback;
import app.model.FollowSuggestions;
import app.model.Header;
import app.model.UserToFollow;
import app.postdetail.MultiCallback;
import app.utils.ViewUtils;

import logging.Logger2;

import app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FollowUsersActivity extends BaseActivity {
    /** The neutral value that the screen's click handlers read before acting. */
    public static final int NO_OFFSET = 0;

    /**
     * The page counter starts one below this value because each task increments it before
     * requesting, so the first request asks for page 0.
     */
    public static final int INITIAL_PAGE = 0;

    public RecyclerView recyclerView;
    public View nextView;
    public View statusView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;

    /**
     * These lists collect result.types and result.ids from every successful page and are sent with
     * each later request; reload empties both.
     */
    public final ArrayList<Integer> pageTokens = new ArrayList<>();
    public final ArrayList<Integer> pageExtras = new ArrayList<>();
    public int page = INITIAL_PAGE - 1;
    /**
     * Set while a request is in flight so the scroll listener does not start a second load; it is
     * atomic because doInBackground writes it on a worker thread.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);

    public FollowUsersAdapter adapter;
    /**
     * Counts null LoadMoreTask results; the scroll listener stops loading once this exceeds 6, and
     * reload resets it.
     */
    public int failureCount = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_follow_users);

        recyclerView = findViewById(R.id.rv);
        nextView = findViewById(R.id.viewNext);
        statusView = findViewById(R.id.vStatus);
        progressBar = findViewById(R.id.progressBar);
        refreshLayout = findViewById(R.id.swipe);


        adapter = new FollowUsersAdapter(this,new ResultCallback(5,this));
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView rv, int dx, int dy) {
                // The cast assumes the LinearLayoutManager installed in onCreate; a null manager
                // skips the check.
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                if (layoutManager != null) {
                    final int preload = 3;
                    final int itemCount = layoutManager.getItemCount();
                    final int first = layoutManager.getChildCount();
                    final int visible = layoutManager.findFirstVisibleItemPosition();
                    // Example: 20 items with preload 3 give a target of 17; with 8 attached
                    // children, a load starts once the first visible position reaches 9. Scrolling
                    // up (dy < 0) and an empty adapter never trigger it.
                    final int targetPosition = itemCount - preload;
                    if (!loading.get() && failureCount <= 6 && dy >= 0 && adapter.getItemCount() > 0 && (targetPosition - first <= visible || targetPosition - first == adapter.getItemCount() - 1)) {
                        // execute() runs on AsyncTask's serial executor, while the initial load
                        // uses the thread pool.
                        new LoadMoreTask().execute();
                    }
                }
            }
        });

        // The next button starts enabled only if the adapter already holds selected users.
        nextView.setEnabled(!adapter.selectedUsers.isEmpty());
        nextView.setOnClickListener(new ClickDispatcher(9,this));

        //SwipeListener
        refreshLayout.setOnRefreshListener(new MultiCallback(this));


        reload();
    }


    /**
     * Clears the tokens and counters before the new request, so the first page is fetched without
     * data from an earlier list.
     */
    public final void reload() {
        pageTokens.clear();
        pageExtras.clear();
        page = INITIAL_PAGE - 1;

        failureCount = 0;
        ViewUtils.show(progressBar);
        ViewUtils.hide(recyclerView, statusView);

        new InitialLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    public final class InitialLoadTask extends AsyncTask<Void, Void, FollowSuggestions> {
        @Override public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override public final FollowSuggestions doInBackground(Void... params) {
            // page is incremented on the worker thread, so the first call after reload sends page
            // 0.
            page++;
            loading.set(true);
            return SocialApi.getUsersToFollow(FollowUsersActivity.this,page,pageTokens,pageExtras);
        }

        @Override public final void onPostExecute(FollowSuggestions result) {
            super.onPostExecute(result);
            ViewUtils.hide(progressBar);
            loading.set(false);
            // A null result or an empty or null user list shows the status view instead of the
            // list.
            if (result != null && result.users != null && !result.users.isEmpty()) {
                ViewUtils.hide(statusView);
                ViewUtils.show(recyclerView);
                List<UserToFollow> users = result.users;
                // The list is rebuilt, with the header at position 0 and users from position 1
                // onward.
                adapter.items.clear();
                // header row shown above the suggested users
                UserToFollow headerItem = new UserToFollow();
                headerItem.viewType = 1;
                headerItem.header = new Header(adapter.context.getResources().getString(R.string.social_title_usertofollow),
                        adapter.context.getResources().getString(R.string.social_subtitle_usertofollow));
                adapter.items.add(headerItem);
                Logger2.log("newList: " + users);
                adapter.items.addAll(users);
                adapter.notifyDataSetChanged();
                pageTokens.addAll(result.types);
                pageExtras.addAll(result.ids);
            } else {
                ViewUtils.hide(recyclerView);
                ViewUtils.show(statusView);
            }
        }
    }


    public final class LoadMoreTask extends AsyncTask<Void,Void, FollowSuggestions> {
        @Override public final void onPreExecute() {
            super.onPreExecute();
            // Setting the flag on the main thread closes the gap before doInBackground starts, in
            // which another scroll event could launch a second task.
            loading.set(true);
        }

        @Override public final FollowSuggestions doInBackground(Void... params) {
            page++;
            loading.set(true);
            return SocialApi.getUsersToFollow(FollowUsersActivity.this,page,pageTokens,pageExtras);
        }

        @Override public final void onPostExecute(FollowSuggestions result) {
            super.onPostExecute(result);
            loading.set(false);
            if (result != null) {
                List<UserToFollow> users = result.users;
                // New users are appended and only the new range is announced. Example: 11 items
                // plus 10 users give notifyItemRangeInserted(11, 10).
                int start = adapter.items.size();
                adapter.items.addAll(users);
                int end = adapter.items.size();
                adapter.notifyItemRangeInserted(start, end - start);
                pageTokens.addAll(result.types);
                pageExtras.addAll(result.ids);

            } else {
                // A failed page is not retried by this task. Only the counter grows, which the
                // scroll listener checks.
                failureCount++;
            }
        }
    }
}
