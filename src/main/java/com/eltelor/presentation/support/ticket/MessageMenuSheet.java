/*
 * Shows a bottom sheet with two menu entries, delete and cancel, for one ticket message whose id
 * arrives in the fragment arguments. onCreate reads that id, onCreateView inflates the list,
 * onViewCreated fills it through a SheetMenuAdapter, and onStart expands the sheet.
 * DeleteMessageTask posts the id to the backend on a worker thread. When the parsed result index
 * is 0, it runs the Runnable it was built with on the main thread.
 */
package com.eltelor.presentation.support.ticket;

import android.content.Context;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.adapter.SheetMenuAdapter;
import app.analytics.ActivityLogger;
import app.net.ApiClient;
import app.status.StatusParser;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import menu.MenuItemClickHandler;
import app.model2.ElteLorResponse;
import app.model.MenuItem;
import status.ResultCodes;

import com.eltelor.R;
import app.ui.ResponseHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageMenuSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    public RecyclerView menuList;
    /**
     * Id of the message to delete, taken from the arguments and sent as the request's message
     * field. It stays 0 when there are no arguments or the key is absent, because Bundle.getInt
     * defaults to 0.
     */
    public int ticketId;

    public static final int INITIAL_STATE = 0;

    public MessageMenuListener deleteTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            this.ticketId = arguments.getInt("com.example.hmo.bns.KEY_TICKET_MESSAGE_BUNDLE");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        ArrayList<MenuItem> items = new ArrayList<>();
        String title = this.getString(R.string.text_delete);
        String subtitle = this.getString(R.string.menu_subtitle_delete_message);
        items.add(new MenuItem(title, subtitle, 1, R.drawable.ic_delete));
        title = this.getString(R.string.menu_title_cancel);
        subtitle = this.getString(R.string.menu_subtitle_cancel);
        items.add(new MenuItem(title, subtitle, -1, R.drawable.ic_cancel));
        MenuItemClickHandler menuListener = new MenuItemClickHandler(1, this);
        SheetMenuAdapter sheetAdapter = new SheetMenuAdapter(items, menuListener);
        // menuList is assigned in onCreateView, which the fragment lifecycle calls before
        // onViewCreated, so it is already bound here.
        this.menuList.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.menuList.setAdapter(sheetAdapter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_menu, container, false);

        this.menuList = view.findViewById(R.id.rvMenuChat);

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The fragment's view sits inside the sheet container, so its parent is the view whose
        // layout params hold the BottomSheetBehavior; from() throws IllegalArgumentException if
        // they do not. State 3 is STATE_EXPANDED, which opens the sheet fully instead of at its
        // peek height.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View)requireView().getParent());
        behavior.setState(3);
    }

    public final class DeleteMessageTask extends AsyncTask<Void, Void, ElteLorResponse<?>> {
        // The sheet is dismissed as the task starts, so the result is told with the app's context.
        public Context appContext;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            appContext = requireContext().getApplicationContext();
        }

        @Override
        public final ElteLorResponse<?> doInBackground(Void... voids) {
            Context ctx = MessageMenuSheet.this.getContext();
            int messageId = MessageMenuSheet.this.ticketId;
            ElteLorResponse<Boolean> response = new ElteLorResponse<>();
            String url = ResponseHelper.buildUrl("https", "api.backend.example", "data/social/v01/delete_my_message_ticket.php");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", messageId);
                String data = ApiClient.post(ctx, url, jsonObject, 10);
                JSONObject jsonResponse = new JSONObject(data);
                response.status = StatusParser.parse(jsonResponse.optString("status"));
            } catch (Exception ex) {
                response.status = 2;
                response.message = ctx.getString(R.string.error_unknown);
                ex.printStackTrace();
                ActivityLogger.reportError(ctx, 36);
            }
            return response;
        }

        @Override
        public final void onPostExecute(ElteLorResponse<?> response) {
            super.onPostExecute(response);
            // onSuccess runs only when the index is 0. Any other result shows an error toast, and
            // exceptions thrown by the callback are swallowed.
            if (response != null) {
                try {
                    int resultCode = ResultCodes.toIndex(response.status);
                    if (resultCode == 0) {
                        DeleteMessageTask.this.onSuccess.run();
                    } else {
                        Toast.makeText(appContext, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                }
            }
        }

        /**
         * Supplied by whoever creates the task and run on the main thread from onPostExecute; if
         * it is null, the resulting exception is swallowed by the catch there like any other.
         */
        public final Runnable onSuccess;

        public DeleteMessageTask(Runnable onSuccess) {
            this.onSuccess = onSuccess;
        }
    }

    /**
     * Type of the deleteTask field; within this class the sheet only stores it.
     */
    public interface MessageMenuListener {
        void onMessageDeleted();
    }
}
