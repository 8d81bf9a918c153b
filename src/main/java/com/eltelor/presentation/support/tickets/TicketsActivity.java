/*
 * Lists the user's support tickets with paging and pull-to-refresh, and hosts the ticket form.
 * reloadTickets cancels any running load and resets the paging state, then LoadTicketsTask fetches
 * the first page and rebuilds the list. TicketsScrollListener reads isLoading and emptyLoadCount
 * to start LoadMoreTicketsTask, which inserts the next page before the trailing null row. A ticket
 * submitted through the form is inserted at the top through the TicketFormListener callback.
 */
package com.eltelor.presentation.support.tickets;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.TicketApi;

import app.ui.BaseActivity;

import com.eltelor.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger2;

import app.analytics.AppNavigator;

import app.model.ticket.Ticket;

import app.utils.ViewUtils;

public class TicketsActivity extends BaseActivity implements TicketFormDialog.TicketFormListener {

    public static final int INITIAL_STATE = 0;

    /**
     * Set in each load's background step and cleared in its onPostExecute; the scroll listener
     * starts no paging while it is true.
     */
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Counts paging loads that returned nothing. The scroll listener stops paging once it exceeds
     * 3, and reloadTickets resets it.
     */
    public int emptyLoadCount = 0;

    public AsyncTask loadTask;

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View stateView;
    /**
     * Last page index requested: -1 before any load, so the first background step increments it to
     * 0.
     */
    public int page = -1;
    public TicketsAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public View addButton;
    public View backButton;


    public final void showTicketForm() {

        TicketFormDialog form = new TicketFormDialog();
        Bundle b = new Bundle();
        form.setArguments(b);
        FragmentManager fm = getSupportFragmentManager();
        if (!form.isAdded()) {
            form.show(fm, TicketFormDialog.class.getCanonicalName());
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets);
        Logger2.log("onCreate");

        recyclerView = findViewById(R.id.rv);
        progressBar = findViewById(R.id.progressBar);
        stateView = findViewById(R.id.vState);
        swipeRefresh = findViewById(R.id.swipe);
        addButton = findViewById(R.id.vAdd);
        backButton = findViewById(R.id.vBack);

        adapter = new TicketsAdapter(getSupportFragmentManager(), new ActivityTicketItemListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new TicketsScrollListener(this));

        backButton.setOnClickListener(view -> onBackPressed());
        addButton.setOnClickListener(view -> showTicketForm());
        swipeRefresh.setOnRefreshListener(this::reloadTickets);

        reloadTickets();
    }


    public final void reloadTickets() {
        if (loadTask != null) {
            // A task cancelled here gets onCancelled instead of onPostExecute, so its result never
            // reaches the list.
            loadTask.cancel(true);
        }
        page = -1;
        emptyLoadCount = 0;
        isLoading.set(false);

        // Runs on the shared thread pool rather than on AsyncTask's default serial executor.
        loadTask = new LoadTicketsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public final void onTicketSubmitted(Ticket ticket) {
        // The new ticket goes in at position 0, above the existing rows, and the trailing null row
        // stays last.
        adapter.items.add(0, ticket);
        adapter.notifyItemInserted(0);
    }

    @Override
    public final void onSubmitFailed() {
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The slide-out transition is applied after the default back handling.
        AppNavigator.applySlideOutTransition(this);
    }

    //
    //          TASKS


    public final class LoadTicketsTask extends AsyncTask<Void, Void, List<Ticket>> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Any rows already on screen are hidden behind the progress bar while the first page
            // loads.
            ViewUtils.show(progressBar);
            ViewUtils.hide(recyclerView, stateView);
        }

        @Override
        public final List<Ticket> doInBackground(Void... voids) {
            // page is incremented on the worker thread; after reloadTickets has set it to -1, this
            // requests page 0.
            page++;
            isLoading.set(true);
            return TicketApi.fetchTickets(TicketsActivity.this, page);
        }

        @Override
        public final void onPostExecute(List<Ticket> messages) {
            super.onPostExecute(messages);
            ViewUtils.hide(progressBar);
            swipeRefresh.setRefreshing(false);
            isLoading.set(false);
            // Only a null result shows the state view. An empty list shows the list with just the
            // new-request row.
            if (messages == null) {
                ViewUtils.hide(recyclerView);
                ViewUtils.show(stateView);
            } else {
                ViewUtils.hide(stateView);
                ViewUtils.show(recyclerView);
                // The old rows are cleared and notified first, then the page plus one null is
                // inserted. For example, 10 tickets give 11 rows, all inserted from position 0.
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                adapter.items.addAll(messages);
                // A trailing null entry is shown as the "new request" row.
                adapter.items.add(null);
                adapter.notifyItemRangeInserted(0, adapter.items.size());
            }
        }
    }


    public final class LoadMoreTicketsTask extends AsyncTask<Void, Void, List<Ticket>> {

        @Override
        public final List<Ticket> doInBackground(Void... voids) {
            page++;
            isLoading.set(true);
            return TicketApi.fetchTickets(TicketsActivity.this, page);
        }

        @Override
        public final void onPostExecute(List<Ticket> messages) {
            super.onPostExecute(messages);
            isLoading.set(false);
            // A null or empty page only increments emptyLoadCount, which eventually stops the
            // scroll listener from paging.
            if ((messages == null) || messages.isEmpty()) {
                emptyLoadCount++;
            } else {
                // Insert before the trailing "new request" row.
                int position = 0;
                // When rows exist, the page goes in before the last row. For example, with 11 rows
                // (10 tickets plus the null), a 5-ticket page fills positions 10 to 14 and the
                // null moves to 15.
                if (adapter.items.size() >= 1) {
                    position = adapter.items.size() - 1;
                }
                adapter.items.addAll(position, messages);
                adapter.notifyItemRangeInserted(position, messages.size());
            }

        }
    }


}
