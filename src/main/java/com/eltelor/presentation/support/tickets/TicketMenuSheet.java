package com.eltelor.presentation.support.tickets;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SheetMenuAdapter;
import app.constants.ConstantsList;
import app.core.ErrorLogger;
import app.model.ticket.Ticket;
import app.model2.ElteLorResponse;
import app.model2.MenuItem;
import app.net.ApiClient;
import app.status.StatusParser;
import app.tickets.CloseCallback;
import app.tickets.DeleteCallback;
import app.tickets.MenuActionListener;
import app.ui.UrlBuilder;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TicketMenuSheet extends com.google.android.material.bottomsheet.c_2 {

    public RecyclerView menuList;
    public Ticket ticket;
    public TicketMenuListener listener;


    @Override
    public void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);
        // The ticket is only read when E is present; Y dereferences ticket, so the bundle must
        // carry it under this key.
        if (E != null)
            ticket = (Ticket) E.getSerializable("com.example.hmo.bns.KEY_TICKET_BUNDLE");

    }

    @Override
    public void Y(View view) {
        List<MenuItem> menuItems = new ArrayList<>();
        // The close entry is left out when ticket.state is 3, so the sheet lists three items or
        // two.
        if (ticket.state != 3) {
            menuItems.add(
                    new MenuItem(
                            u(R.string.text_close), 1,
                            u(R.string.menu_subtitle_close_ticket), R.drawable.ic_svg_close
                    )
            );
        }
        menuItems.add(
                new MenuItem(
                        u(R.string.text_delete), 2,
                        u(R.string.menu_subtitle_delete_ticket), R.drawable.ic_delete
                )
        );
        menuItems.add(
                new MenuItem(
                        u(R.string.menu_title_cancel), -1,
                        u(R.string.menu_subtitle_cancel), R.drawable.ic_cancel
                )
        );
        // Each item carries its own id, 1 with the close text, 2 with delete and -1 with cancel,
        // and all of them go to one MenuActionListener bound to this sheet.
        SheetMenuAdapter adapter = new SheetMenuAdapter(menuItems, new MenuActionListener(this));
        menuList.setLayoutManager(new LinearLayoutManager(d0(), LinearLayoutManager.VERTICAL, false));
        menuList.setAdapter(adapter);

    }

    @Override
    public View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_menu, container, false);
        // Y relies on menuList being found here.
        menuList = v.findViewById(R.id.rvMenuChat);

        return v;
    }

    @Override
    public void V() {
        super.V();
        // The behavior is taken from the parent of the view f0() returns and set to expanded, so
        // every item shows without the user dragging the sheet up.
        BottomSheetBehavior.x((View) f0().getParent()).F(BottomSheetBehavior.STATE_EXPANDED);
    }

    public class CloseTicketTask extends AsyncTask<Void, Void, ElteLorResponse> {

        /**
         * The CloseCallback is kept as a plain Runnable and run on the main thread from
         * onPostExecute.
         */
        public final Runnable onSuccess;

        public CloseTicketTask(CloseCallback onSuccess) {
            this.onSuccess = onSuccess;
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            Context context = n();
            // ticket.id is read on the background thread, so the ticket must already be set when
            // the task executes.
            int ticketId = ticket.id;
            ElteLorResponse response = new ElteLorResponse<>();
            String url = UrlBuilder.build("https", "api.backend.example", "data/social/v01/close_my_ticket.php");
            try {
                JSONObject body = new JSONObject();
                body.put("ticket", ticketId);
                String result = ApiClient.post(context, url, body, 10);
                response.status = StatusParser.parse(new JSONObject(result).optString("status"));
            } catch (Exception e) {
                response.status = 2;
                response.message = context.getString(R.string.error_unknown);
                e.printStackTrace();
                ErrorLogger.log(context, 35);
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            if (response != null) {
                try {
                    // Resolved statuses 0 and 2 both run onSuccess; any other status does nothing,
                    // and an exception thrown from the switch or onSuccess is caught here.
                    switch (ConstantsList.resolveStatus(response.status)) {
                        case 0:
                        case 2:
                            onSuccess.run();
                            break;

                    }
                } catch (Exception nullPointer) {

                }
            }

        }
    }

    public class DeleteTicketTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public final Runnable onSuccess;

        public DeleteTicketTask(DeleteCallback onSuccess) {
            this.onSuccess = onSuccess;
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            Context context = n();
            int ticketId = ticket.id;
            ElteLorResponse response = new ElteLorResponse<>();
            String url = UrlBuilder.build("https", "api.backend.example", "data/social/v01/delete_my_ticket.php");
            try {
                JSONObject body = new JSONObject();
                body.put("ticket", ticketId);
                String result = ApiClient.post(context, url, body, 10);
                response.status = StatusParser.parse(new JSONObject(result).optString("status"));
            } catch (Exception e) {
                response.status = 2;
                response.message = context.getString(R.string.error_unknown);
                e.printStackTrace();
                // Failures are logged with code 34, the same way as closing otherwise.
                ErrorLogger.log(context, 34);
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            if (response != null) {
                try {
                    // Deleting accepts only resolved status 0, a narrower success test than
                    // CloseTicketTask uses.
                    switch (ConstantsList.resolveStatus(response.status)) {
                        case 0:
                            onSuccess.run();
                            break;

                    }
                } catch (Exception nullPointer) {

                }
            }

        }
    }

    /**
     * Declares separate callbacks for the close and delete actions of this sheet.
     */
    public interface TicketMenuListener {
        void onCloseTicket();

        void onDeleteTicket();
    }
}
