/*
 * Full-screen dialog form for writing a support ticket with an optional set of photo attachments
 * and posting it as a new ticket. Y finds the views, sets up the horizontal attachment list and
 * click handlers, and shows the current user's name and photo when one is stored. Photos picked in
 * the picture sheet come back through onPhotosSelected and are appended to the adapter.
 * SendTicketTask encodes and posts the text and images off the main thread while progressDialog is
 * showing, then reports the result to the listener that G takes from the incoming context, so Y
 * must have run before a task starts.
 */
package com.eltelor.presentation.support.tickets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.SocialApi;
import app.attachments.AttachmentsAdapter;
import app.constants.ConstantsList;
import app.core.ErrorLogger;
import app.core.JsonMapper;
import app.dialog2.ErrorDialogFragment;
import app.dialog2.PictureSourceSheet;
import app.feed4.ActionClickListener;
import app.feed4.NavClickListener;
import app.messages.ExploreClickHandler;
import app.messages.TicketClickHandler;
import app.model.ticket.Ticket;
import app.model2.ElteLorResponse;
import app.model2.User;
import app.net.ApiClient;
import app.status.StatusParser;
import app.tickets.AttachmentItemListener;
import app.tickets.AttachmentPickListener;
import app.tickets.ScrollToEndRunnable;
import app.ui.UrlBuilder;
import app.utils.BitmapUtils;
import app.utils.DialogHelper;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class NewTicketDialog extends p_2 implements PictureSourceSheet.PhotoSelectListener {
    /** The neutral value that the screen's click handlers read before acting. */
    public static final int dialogId = 0;

    /**
     * Set in G from the incoming context; onPostExecute checks it for null before each call.
     */
    public TicketFormListener listener;
    public View backButton, addAttachmentButton, submitButton, uploadButton;
    public RecyclerView attachmentsList;
    public AttachmentsAdapter attachmentsAdapter;
    public TextView userNameView;
    public ImageView userPhotoView;
    public EditText commentInput;
    /**
     * Built in Y, then shown by SendTicketTask.onPreExecute and dismissed in its onPostExecute, so
     * Y must run before any SendTicketTask executes.
     */
    public androidx.appcompat.app.d_2 progressDialog;

    /**
     * Shows exactly one of the two attachment buttons: when c() on the adapter reports 0 the
     * upload button is visible and the add button is gone, otherwise the reverse. It takes the
     * dialog as a parameter instead of using this, so it can be called from outside with any
     * instance.
     */
    public static void updateAttachmentVisibility(NewTicketDialog dialog) {
        if (dialog.attachmentsAdapter.c() == 0) {
            ViewUtils.hideViewsGone(dialog.addAttachmentButton);
            ViewUtils.showViews(dialog.uploadButton);
        } else {
            ViewUtils.hideViewsGone(dialog.uploadButton);
            ViewUtils.showViews(dialog.addAttachmentButton);
        }
    }

    @Override
    public View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_form_ticket, container, false);
        // Resizing on soft input keeps the comment field in view when the keyboard opens;
        // requireNonNull makes this fail with NullPointerException when I0 is null rather than
        // later.
        Objects.requireNonNull(I0).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        d0().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return v;
    }

    @Override
    public void V() {
        super.V();
        Dialog dialog = I0;
        if (dialog != null) {
            // Stretches the window to match the parent in both directions so the form fills the
            // screen; nothing changes when I0 is still null.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void Y(View view) {
        progressDialog = DialogHelper.createSimpleProgressDialog(p(), u(R.string.label_uploading));
        backButton = view.findViewById(R.id.vBack);
        addAttachmentButton = view.findViewById(R.id.vAddAttachment);
        attachmentsList = view.findViewById(R.id.rvAttachments);
        userNameView = view.findViewById(R.id.vTxtUserFullName);
        userPhotoView = view.findViewById(R.id.vImgUserPhoto);
        // The comment field is the EditText held inside the TextInputLayout, so the layout must
        // wrap one or commentInput stays null.
        commentInput = ((TextInputLayout) view.findViewById(R.id.lyInputComment)).getEditText();
        submitButton = view.findViewById(R.id.vSubmit);
        uploadButton = view.findViewById(R.id.vUpload);

        attachmentsAdapter = new AttachmentsAdapter(new AttachmentPickListener(this));
        attachmentsList.setLayoutManager(new LinearLayoutManager(p(), LinearLayoutManager.HORIZONTAL, false));
        attachmentsList.setAdapter(attachmentsAdapter);
        attachmentsAdapter.setListener(new AttachmentItemListener(this));
        backButton.setOnClickListener(new ActionClickListener(3, this));
        addAttachmentButton.setOnClickListener(new ExploreClickHandler(2, this));
        uploadButton.setOnClickListener(new NavClickListener(4, this));
        submitButton.setOnClickListener(new TicketClickHandler(1, this));

        // Name and photo are filled only when User.hasKeys passes and a current user exists;
        // otherwise the layout's own values stay. Any exception from the photo load is caught so
        // the form still opens.
        if (User.hasKeys(p())) {
            User user = User.getCurrentUser(p());
            if (user != null) {
                userNameView.setText(user.getDisplayName());
                try {
                    com.bumptech.glide.b_2.f(this).k(user.photo)
                            .d().h(R.drawable.ic_pic_placeholder)
                            .n(R.drawable.ic_pic_placeholder)
                            .D(userPhotoView);
                } catch (Exception e) {

                }
            }
        }

    }

    @Override
    public void onPhotosSelected(ArrayList<Bitmap> photos) {
        // Appends rather than replaces, so repeated picks add up; posting the scroll queues it on
        // the view's message queue, so it runs only after the current work and the adapter
        // notification.
        attachmentsAdapter.attachments.addAll(photos);
        attachmentsAdapter.f();
        attachmentsList.post(new ScrollToEndRunnable(this));
    }

    @Override
    public void G(Context context) {
        super.G(context);
        try {
            // The context passed to G must implement TicketFormListener; any other context ends in
            // a ClassCastException whose message includes the context.
            listener = (TicketFormListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context
                    + " must implement EditNameDialogListener");
        }
    }

    @Override
    public void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);
    }

    @Override
    public void S() {
        super.S();
    }

    @Override
    public Dialog q0(Bundle savedInstanceState) {
        // Copying the window's current attributes first means only the animation style is
        // overridden; the transparent background lets the inflated layout supply the visible
        // background.
        Dialog dialog = new Dialog(e0());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.windowAnimations = R.style.Eltelor_DialogAnimation_SlideUpDown;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Inner class so it can use progressDialog, listener and commentInput of the dialog that
     * created it.
     */
    public class SendTicketTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public final String message;
        public final List<Bitmap> images;

        public SendTicketTask(String message, ArrayList<Bitmap> images) {
            this.message = message;
            this.images = images;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogHelper.showSafely(progressDialog);
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            Context context = NewTicketDialog.this.n();
            ElteLorResponse response = new ElteLorResponse<>();
            ArrayList<String> encodedImages = new ArrayList<>();
            // Each bitmap is compressed, encoded with SocialApi.encode and wrapped in literal
            // double quotes; two photos give a two-entry list, and no photos give an empty list.
            for (Bitmap bitmap : images) {
                encodedImages.add(new StringBuilder("\"").append(SocialApi.encode(1, BitmapUtils.compress(bitmap))).append("\"")
                        .toString());
            }
            String url = UrlBuilder.build("https", "api.backend.example", "data/social/v01/set_add_ticket.php");
            try {
                JSONObject body = new JSONObject();
                body.put("type", 5);
                body.put("textMessage", message);
                body.put("images", encodedImages);
                // The reply's status string goes through StatusParser, and its ticket object
                // through JsonMapper.toTicket; optJSONObject yields null when the reply has no
                // ticket object.
                String result = ApiClient.post(context, url, body, 10);
                JSONObject json = new JSONObject(result);
                response.status = StatusParser.parse(json.optString("status"));
                response.data = JsonMapper.toTicket(json.optJSONObject("ticket"));
            } catch (Exception e) {
                response.status = 2;
                response.message = context.getString(R.string.error_unknown);
                e.printStackTrace();
                ErrorLogger.log(context, 31);
            }
            return response;
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            DialogHelper.dismissSafely(progressDialog);

            // A null response or raw status 0 skips both branches. Resolved 0 or 2 passes the
            // parsed Ticket to the listener, and 1 calls onSendFailed and shows response.message
            // in an error dialog; both branches then call o0(false, false, false). Other resolved
            // values do neither.
            if (response != null && response.status != 0) {
                switch (ConstantsList.resolveStatus(response.status)) {
                    case 0:
                    case 2:
                        final Ticket ticket = (Ticket) response.data;
                        if (listener != null)
                            listener.onTicketCreated(ticket);
                        o0(false, false, false);
                        break;
                    case 1:
                        String error = response.message;
                        if (listener != null)
                            listener.onSendFailed();
                        ErrorDialogFragment.newInstance(
                                u(R.string.error_fatal),
                                error
                        ).showDialog(o());
                        o0(false, false, false);
                        break;

                }
            }
            // The comment text is cleared on every completion, whichever branch ran or was
            // skipped.
            commentInput.setText("");
        }


    }

    /**
     * Implemented by the context that G receives; called from onPostExecute on the main thread.
     */
    public interface TicketFormListener {
        void onTicketCreated(Ticket ticket);

        void onSendFailed();
    }

}
