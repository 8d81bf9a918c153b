/*
 * Shows the message thread of one support ticket, with paging, a reply entry point and a rating
 * row. onCreate reads the Ticket from the intent, wires the views, TicketScrollListener, click
 * handlers and refresh, then calls reload, which cancels any running loadTask and starts
 * InitialTicketsTask. That task replaces the messages and takes the ticket from result.state. For
 * state 3 it hides the add button and starts LoadReviewTask to fetch an existing review.
 * LoadMoreTicketsTask, started from the scroll listener, inserts further pages before the last
 * row, and SetRateTask posts a rating and refreshes that row. The tasks share page, loading,
 * failureCount, loadTask, ticket and adapter.messages.
 */
package com.eltelor.presentation.support.ticket;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.R;

import app.analytics.ActivityLogger;

import app.net.ApiClient;
import app.api.TicketApi;

import app.analytics.AppNavigator;
import app.dialog.ActionClickListener;
import app.dialog.ReportClickListener;
import app.dispatch.ClickHandler;
import app.model2.ElteLorResponse;
import app.status.StatusParser;
import status.ResultCodes;
import app.ticket.TicketPositionTask;
import app.model.ticket.Ticket;
import app.model.ticket.TicketMessage;
import app.model.ticket.TicketThread;
import app.tickets.TicketRef;
import app.ui.ResponseHelper;
import app.util2.DialogFactory;
import app.utils.ViewUtils;

import logging.Logger2;

import ui.ResultHandler;


import app.ui.BaseActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TicketActivity extends BaseActivity implements TicketFormFragment.TicketFormListener {
    /** The neutral value that the screen's click handlers read before acting. */
    public static final int NO_OFFSET = 0;

    public static final int INITIAL_PAGE = 0;

    public View backButton;
    public View addButton;
    public View menuButton;
    public RecyclerView recyclerView;
    public android.view.View stateView;
    public ProgressBar progressBar;
    public TicketMessageAdapter adapter;

    /**
     * Holds the latest initial or load-more task so reload can cancel it; TicketScrollListener
     * also writes it.
     */
    public AsyncTask loadTask;
    public final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Counts null load-more results; TicketScrollListener stops loading once this exceeds 3.
     */
    public int failureCount = 0;

    /**
     * Starts as the intent extra and is replaced by result.state after each successful initial
     * load; every request reads its id, so it must be present.
     */
    public Ticket ticket;
    /**
     * One below the first page, because each task increments before fetching.
     */
    public int page = INITIAL_PAGE - 1;
    public SwipeRefreshLayout refreshLayout;
    public Dialog progressDialog;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket);

        ticket = (Ticket) getIntent().getSerializableExtra("com.example.hmo.bns.KEY_TICKET_BUNDLE");

        recyclerView = findViewById(R.id.rv);
        progressBar = findViewById(R.id.progressBar);
        stateView = findViewById(R.id.vState);
        refreshLayout = findViewById(R.id.swipe);
        addButton = findViewById(R.id.vAdd);
        menuButton = findViewById(R.id.vMenu);
        backButton = findViewById(R.id.vBack);

        AdapterListener listener = new AdapterListener();
        // The adapter keeps its own ticket reference, which the initial load updates with the
        // activity's field.
        adapter = new TicketMessageAdapter(getSupportFragmentManager(),listener,ticket);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new TicketScrollListener(this));

        backButton.setOnClickListener(new ActionClickListener(6,this));
        addButton.setOnClickListener(new ReportClickListener(8, this));
        menuButton.setOnClickListener(new ClickHandler(5, this));
        refreshLayout.setOnRefreshListener(new ResultHandler(5,this));

        reload();
    }

    /**
     * After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so loading is
     * cleared here or the scroll listener would stay blocked.
     */
    public final void reload() {
        page = INITIAL_PAGE - 1;

        if (loadTask != null) {
            loadTask.cancel(true);
        }
        failureCount = 0;
        loading.set(false);
        loadTask = new InitialTicketsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final class InitialTicketsTask extends AsyncTask<Void, Void, TicketThread> {
        /**
         * Runs on the main thread before the fetch, so the progress bar replaces the list at once.
         */
        @Override public final void onPreExecute() {
            super.onPreExecute();
            ViewUtils.show(progressBar);
            ViewUtils.hide(recyclerView, stateView);
        }

        @Override public final TicketThread doInBackground(Void... params) {
            page++;
            loading.set(true);
            return TicketApi.fetchTicket(TicketActivity.this, ticket.id, page);
        }

        @Override public final void onPostExecute(TicketThread result) {
            super.onPostExecute(result);
            ViewUtils.hide(progressBar);
            // Ends the swipe spinner, since reload is also reached from pull-to-refresh.
            refreshLayout.setRefreshing(false);
            loading.set(false);
            // A non-null result is expected to carry a non-null messages list.
            if (result != null && !result.messages.isEmpty()) {
                ViewUtils.hide(stateView);
                ViewUtils.show(recyclerView);
                ticket = result.state;
                adapter.ticket = ticket;
                List<TicketMessage> messages = result.messages;
                Logger2.log("Ticket: " + adapter.ticket);
                adapter.messages.clear();
                // The removal is announced before the new messages are added, then the whole range
                // is inserted from 0. For example, 15 messages give notifyItemRangeInserted(0,
                // 15).
                adapter.notifyDataSetChanged();
                adapter.messages.addAll(messages);
                adapter.notifyItemRangeInserted(0, adapter.messages.size());
                Logger2.log("ticket: " + ticket);
                // Only state 3 hides the add button and loads the review; every other state shows
                // the button.
                if (ticket.state != 3) {
                    ViewUtils.show(addButton);
                }else{
                    ViewUtils.hide(addButton);
                    new LoadReviewTask().execute();
                }
            } else {
                ViewUtils.hide(recyclerView);
                // The empty branch shows the add button with the state view, then sets its
                // visibility again from the ticket still held, which is the intent's or the last
                // loaded one.
                ViewUtils.show(stateView,addButton);


                if (ticket.state == 3) {
                    ViewUtils.hide(addButton);
                }else{
                    ViewUtils.show(addButton);
                }

            }
        }
    }

    public final class LoadMoreTicketsTask extends AsyncTask<Void, Void, TicketThread> {

        @Override public final TicketThread doInBackground(Void... params) {
            page++;
            loading.set(true);
            return TicketApi.fetchTicket(TicketActivity.this, ticket.id, page);
        }

        @Override public final void onPostExecute(TicketThread result) {
            super.onPostExecute(result);

            loading.set(false);
            if (result != null) {
                List<TicketMessage> messages = result.messages;
                if (!messages.isEmpty()) {
                    // new messages go before the last row of the list
                    int position = adapter.messages.size() >= 1 ? adapter.messages.size() - 1 : 0;
                    adapter.messages.addAll(position, messages);
                    adapter.notifyItemRangeInserted(position, messages.size());
                }
            } else {
                failureCount++;
            }
        }
    }

    /**
     * Posts the ticket id to the review endpoint. On a parsed reply, status is 1 and data is the
     * parsed review, or null when the JSON has no "review" object. Any exception gives status 2
     * with the unknown-error text.
     */
    public final class LoadReviewTask extends AsyncTask<Void, Void, ElteLorResponse<TicketRef>>{

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse<TicketRef> doInBackground(Void... voids) {
            Context context = TicketActivity.this;
            int ticketId = ticket.id;
            ElteLorResponse<TicketRef> response = new ElteLorResponse<>();
            String url = ResponseHelper.buildUrl("https", "api.service.example", "data/social/v01/get_ticket_review.php");
            try {
                JSONObject params = new JSONObject();
                params.put("ticket", ticketId);
                String body = ApiClient.post(context, url, params, 10);
                JSONObject json = new JSONObject(body);
                response.status = 1;
                JSONObject reviewJson = json.optJSONObject("review");
                TicketRef review;
                if (reviewJson == null) {
                    review = null;
                } else {
                    review = new TicketRef();
                    reviewJson.optInt("id");
                    // The review's "rate" value is stored in ticketId and its "text" in label.
                    review.ticketId = reviewJson.optInt("rate");
                    review.label = reviewJson.optString("text");
                }
                response.data = review;
            } catch (Exception e) {
                response.status = 2;
                response.message = context.getString(R.string.error_unknown);
                e.printStackTrace();
            }
            return response;
        }

        @Override
        public final void onPostExecute(ElteLorResponse<TicketRef> response) {
            super.onPostExecute(response);
            if (response != null) {
                int result = ResultCodes.ordinal(response.status);
                // The row is updated only for ordinals 0 or 2, and only when the ticket is in
                // state 3 with a non-zero manager.
                if (result == 0 || result == 2) {
                    if (ticket.state == 3 && ticket.manager != 0) {
                        if (response.data == null) {
                            adapter.showRatingItem();
                        }else{
                            adapter.rating = response.data;
                            if (adapter.ticket.state == 3) {
                                // a null item marks the rating row at the end of the list
                                if (adapter.messages.get(adapter.messages.size() - 1) != null) {
                                    adapter.messages.add(null);
                                    adapter.notifyItemInserted(adapter.messages.size() - 1);
                                } else {
                                    adapter.notifyItemChanged(adapter.messages.size() - 1);
                                }
                            }
                        }
                    }
                }
            }
            // This runs after every response, including a null one, so a ticket in state 3 with a
            // manager always reaches showRatingItem.
            if (ticket.state == 3 && ticket.manager != 0){
                adapter.showRatingItem();
            }
        }
    }

    /**
     * Submits a rating with its text for the current ticket behind a progress dialog, and stores
     * the values in the adapter only when the status ordinal is not 1.
     */
    public final class SetRateTask extends AsyncTask<Void, Void, ElteLorResponse>{
        public final String text;
        public final int rate;

        public SetRateTask(String text, int rate) {
            this.text = text;
            this.rate = rate;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in the activity field so onPostExecute dismisses the same
            // instance.
            progressDialog = DialogFactory.createProgressDialog(TicketActivity.this,getString(R.string.label_uploading));
            DialogFactory.showDialog(progressDialog);
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            Context context = TicketActivity.this;
            int ticketId = ticket.id;
            ElteLorResponse response = new ElteLorResponse<>();
            String url = ResponseHelper.buildUrl("https", "api.service.example",
                    "data/social/v01/set_rate_ticket_manager.php");
            try {
                JSONObject params = new JSONObject();
                params.put("ticket", ticketId);
                params.put("text", text);
                params.put("rate", rate);
                String body = ApiClient.post(context, url, params, 10);
                // The reply's "status" string is converted by StatusParser; a body that is not
                // JSON falls into the catch below.
                response.status = StatusParser.parse(new JSONObject(body).optString("status"));
            } catch (Exception e) {
                response.status = 2;
                response.message = context.getString(R.string.error_unknown);
                e.printStackTrace();
                ActivityLogger.log(context, 33);
            }
            return response;
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            DialogFactory.dismissDialog(progressDialog);
            try {
                // Ordinal 1 is the error status; a failed request comes back with it too.
                int result = response == null ? 1 :
                        ResultCodes.ordinal(response.status);
                if (result == 1) {
                    Toast.makeText(TicketActivity.this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The rating row shows the values the user entered once the server accepted them.
                // Exceptions here are swallowed, so the dialog is always dismissed first.
                adapter.rating = new TicketRef(rate,text);
                // The rating row is the last adapter entry, so only that position is refreshed.
                adapter.notifyItemChanged(adapter.messages.size() - 1);
            }catch (Exception e){
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        AppNavigator.applySlideOutTransition(this);
    }

    @Override
    public final void onRequestFailed() {

    }

    @Override
    public final void onMessageSubmitted(TicketMessage message) {
        // A submitted reply goes before the last row, as in paging. With 6 rows it lands at 5;
        // with none, at 0.
        int position = adapter.messages.size() >= 1 ? adapter.messages.size() - 1 : 0;
        adapter.messages.add(position,message);
        adapter.notifyItemInserted(position);

        // post queues the positioning task on the main thread, so it runs after this insert
        // notification has been handled.
        recyclerView.post(new TicketPositionTask(this,position));
    }

    public final class AdapterListener implements TicketMessageAdapter.TicketMessageListener {
        /**
         * Gives the adapter's callbacks a reference back to this activity.
         */
        public final TicketActivity activity = TicketActivity.this;
    }
}
