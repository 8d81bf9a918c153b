/*
 * A bottom-sheet menu for one ticket, which is read from the fragment arguments in onCreate. It
 * offers a close entry only when the ticket's state is not 3, plus delete and cancel entries. Taps
 * go to a TicketMenuClickHandler bound to this sheet. The two inner tasks send a delete or close
 * request carrying the ticket's id, and on a success ordinal run the Runnable they were built
 * with. The sheet opens fully expanded in onStart.
 */
package com.eltelor.presentation.support.tickets;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.status.StatusParser;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;

import codes.ResultCodes;

import com.eltelor.R;
import app.ui.ResponseHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;


import java.util.ArrayList;

import menu.TicketMenuClickHandler;

import app.model2.ElteLorResponse;
import app.model.MenuItem;

import org.json.JSONObject;

import app.adapter.SheetMenuAdapter;

import app.model.ticket.Ticket;

import app.analytics.ActivityLogger;

public class TicketMenuDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    public static final int INITIAL_STATE = 0;

    public interface TicketMenuListener {
        void onTicketDeleted();

        void onTicketClosed();
    }

    public Ticket ticket;
    public TicketMenuListener listener;
    public RecyclerView menuList;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave ticket null. onViewCreated and both tasks read its fields, so
        // the sheet must be created with the ticket stored under this key.
        Bundle b = getArguments();
        if (b != null) {
            this.ticket = (Ticket) b.getSerializable("com.example.hmo.bns.KEY_TICKET_BUNDLE");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_menu, container, false);
        menuList = view.findViewById(R.id.rvMenuChat);
        return view;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Entries are added in display order, each with the id that goes with it: 1 for close, 2
        // for delete and -1 for cancel.
        final ArrayList<MenuItem> items = new ArrayList<>();

        // A closed ticket (state 3) has no close entry.
        if (ticket.state != 3) {
            String title = getString(R.string.text_close);
            String subtitle = getString(R.string.menu_subtitle_close_ticket);
            items.add(new MenuItem(title, subtitle, 1, R.drawable.ic_svg_close));
        }

        {
            String title = getString(R.string.text_delete);
            String subtitle = getString(R.string.menu_subtitle_delete_ticket);
            items.add(new MenuItem(title, subtitle, 2, R.drawable.ic_delete));
        }

        {
            String title = getString(R.string.menu_title_cancel);
            String subtitle = getString(R.string.menu_subtitle_cancel);
            items.add(new MenuItem(title, subtitle, -1, R.drawable.ic_cancel));
        }

        SheetMenuAdapter adapter;
        adapter = new SheetMenuAdapter(items, new TicketMenuClickHandler(this));
        // 1: vertical orientation
        menuList.setLayoutManager(new LinearLayoutManager(requireContext()));
        menuList.setAdapter(adapter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The bottom-sheet behavior belongs to the parent of this fragment's root view. onStart
        // runs after the view has been created and placed in the dialog, so that parent exists
        // here.
        View parent = (View) requireView().getParent();
        BottomSheetBehavior behaviour = BottomSheetBehavior.from(parent);
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the menu opens at full height instead of its
        // peek height.
        behaviour.setState(3);
    }


    //
    //          TASKS


    public final class DeleteTicketTask extends AsyncTask<Void, Void, ElteLorResponse<Boolean>> {
        /**
         * Runs on the main thread, and only when the delete request returns ordinal 0.
         */
        public final Runnable onSuccess;


        public DeleteTicketTask(Runnable onSuccess) {
            this.onSuccess = onSuccess;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse<Boolean> doInBackground(Void... voids) {
            Context context = getContext();
            // The ticket id is read on the worker thread, and it is the only field in the request
            // body.
            int ticketId = ticket.id;
            ElteLorResponse<Boolean> response = new ElteLorResponse<>();
            String url = ResponseHelper.buildUrl("https", "api.tickets.example", "data/social/v01/delete_my_ticket.php");
            try {
                JSONObject root = new JSONObject();
                root.put("ticket", ticketId);
                String contents = ApiClient.request(context, url, root, 10);
                JSONObject json = new JSONObject(contents);
                response.status = StatusParser.parse(json.optString("status"));
            } catch (Exception e) {
                // A network, request or parse failure becomes status 2 with the generic message,
                // and is logged with code 34.
                response.status = 2;
                response.message = context.getString(R.string.error_unknown);
                e.printStackTrace();
                ActivityLogger.logError(context, 34);
            }
            return response;
        }


        @Override
        public final void onPostExecute(ElteLorResponse<Boolean> response) {
            super.onPostExecute(response);
            if (response == null) {
                return;
            }
            try {
                // Only ordinal 0 runs onSuccess; any other ordinal does nothing. Exceptions from
                // the mapping or from onSuccess are swallowed.
                switch (ResultCodes.ordinalOf(response.status)) {
                    case 0:
                        onSuccess.run();
                        break;
                }
            } catch (Exception ignored) {
            }
        }
    }


    public final class CloseTicketTask extends AsyncTask<Void, Void, ElteLorResponse<Boolean>> {
        public final Runnable onSuccess;


        public CloseTicketTask(Runnable onSuccess) {
            this.onSuccess = onSuccess;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse<Boolean> doInBackground(Void... voids) {
            Context context = getContext();
            int ticketId = ticket.id;
            ElteLorResponse<Boolean> response = new ElteLorResponse<>();
            // Same request shape as DeleteTicketTask, sent to the close endpoint, with failures
            // logged under code 35.
            String url = ResponseHelper.buildUrl("https", "api.tickets.example", "data/social/v01/close_my_ticket.php");
            try {
                JSONObject root = new JSONObject();
                root.put("ticket", ticketId);
                String contents = ApiClient.request(context, url, root, 10);
                JSONObject json = new JSONObject(contents);
                response.status = StatusParser.parse(json.optString("status"));
            } catch (Exception e) {
                response.status = 2;
                response.message = context.getString(R.string.error_unknown);
                e.printStackTrace();
                ActivityLogger.logError(context, 35);
            }
            return response;
        }


        @Override
        public final void onPostExecute(ElteLorResponse<Boolean> response) {
            super.onPostExecute(response);
            if (response == null) {
                return;
            }
            try {
                // Unlike deletion, both ordinal 0 and ordinal 2 run onSuccess here. Other ordinals
                // do nothing, and exceptions are swallowed.
                switch (ResultCodes.ordinalOf(response.status)) {
                    case 0:
                    case 2:
                        onSuccess.run();
                        break;
                }
            } catch (Exception ignored) {
            }
        }
    }

}
