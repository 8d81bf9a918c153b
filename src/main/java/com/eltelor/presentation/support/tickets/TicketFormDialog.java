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

import androidx.fragment.app.g1_2;
import androidx.fragment.app.n_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import api.SocialApi;

import attachment.AttachmentsAdapter;

import app.listeners2.ClickDispatcher;

import codes.ResultCodes;

import com.eltelor.R;
import com.facebook.login.o_2;
import com.google.android.material.textfield.TextInputLayout;

import app.dialog.ErrorDialogFragment;
import app.dialog.MultiImagePickerDialogFragment;

import app.dispatch.ViewClickHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.model.ElteLorResponse;
import model.UserSession;

import org.json.JSONObject;

import parser.ResponseParser;

import app.tasks.DispatchRunnable;

import app.tickets.Ticket;

import ticketform.AttachmentActionHandler;
import ticketform.AttachmentsObserver;

import tracking.ActivityLogger;

import app.util2.DialogFactory;
import app.util2.ImageUtils;
import app.utils.ViewUtils;

/**
 * Full-screen form for a new support ticket with a comment and image attachments; reports the
 * outcome to the host through TicketFormListener.
 */
public class TicketFormDialog
        extends n_2
        implements MultiImagePickerDialogFragment.ImagesSelectedListener {

    public static final int INITIAL_STATE = 0;


    public interface TicketFormListener {
        void onTicketSubmitted(Ticket ticket);

        void onSubmitFailed();
    }


    public TicketFormListener listener;

    public ImageView userPhotoView;
    public View addAttachmentView;
    public RecyclerView attachmentsList;
    public TextView userNameView;
    public View backView;
    public View uploadView;
    public EditText commentInput;
    public AttachmentsAdapter attachmentsAdapter;
    public View submitButton;
    public androidx.appcompat.app.c_2 progressDialog;


    /**
     * With no attachments only the upload view is shown; once any exist, the add-attachment view
     * replaces it.
     */
    public static void refreshVisibility(TicketFormDialog dialog) {
        if (dialog.attachmentsAdapter.c() == 0) {
            ViewUtils.hide(dialog.addAttachmentView);
            ViewUtils.show(dialog.uploadView);
        } else {
            ViewUtils.hide(dialog.uploadView);
            ViewUtils.show(dialog.addAttachmentView);
        }
    }


    @Override
    public final View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_ticket, container, false);

        ((Dialog) Objects.requireNonNull(B0)).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        W().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    @Override
    public final void N() {
        super.N();
        // Stretches the dialog window to fill the screen in both directions; skipped when B0 is
        // null.
        if (B0 != null) {
            B0.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public final void P(View view) {
        progressDialog = DialogFactory.createProgressDialog(l(), q(R.string.label_uploading));
        backView = view.findViewById(R.id.vBack);
        addAttachmentView = view.findViewById(R.id.vAddAttachment);
        attachmentsList = view.findViewById(R.id.rvAttachments);
        userNameView = view.findViewById(R.id.vTxtUserFullName);
        userPhotoView = view.findViewById(R.id.vImgUserPhoto);
        commentInput = ((TextInputLayout) view.findViewById(R.id.lyInputComment)).getEditText();
        submitButton = view.findViewById(R.id.vSubmit);
        uploadView = view.findViewById(R.id.vUpload);


        AttachmentActionHandler actionHandler = new AttachmentActionHandler(this);
        attachmentsAdapter = new AttachmentsAdapter(actionHandler);
        l();
        // 0: horizontal orientation
        attachmentsList.setLayoutManager(new LinearLayoutManager(0));
        attachmentsList.setAdapter(attachmentsAdapter);
        attachmentsAdapter.r(new AttachmentsObserver(this));


        backView.setOnClickListener(view_ -> e0(false, false, false));
        addAttachmentView.setOnClickListener(new ClickDispatcher(9, this));
        uploadView.setOnClickListener(new ViewClickHandler(7, this));
        // Text and attachments are read when the button is tapped, not when the form opened.
        submitButton.setOnClickListener(view_ -> new SubmitTicketTask(commentInput.getText().toString(), attachmentsAdapter.bitmaps).execute());


        // Without a logged-in user, name and photo stay as the layout defines them.
        if (!UserSession.isLoggedIn(l())) {
            return;
        }
        UserSession user = UserSession.loadUser(l());
        if (user != null) {

            userNameView.setText(user.getTrimmedName());

            // Any exception from the photo request is ignored so it does not propagate out of this
            // method.
            try {
                com.bumptech.glide.b_2
                        .f(this)
                        .k(user.photo)
                        .d()
                        .h(R.drawable.ic_pic_placeholder)
                        .m(R.drawable.ic_pic_placeholder)
                        .C(userPhotoView);
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public final void onImagesSelected(ArrayList<Bitmap> bitmaps) {
        // Appends to the current attachments rather than replacing them.
        attachmentsAdapter.bitmaps.addAll(bitmaps);
        attachmentsAdapter.f();
        attachmentsList.post(new DispatchRunnable(2, this));
    }

    @Override
    public final void B(Context context) {
        super.B(context);
        try {
            // The host context must implement TicketFormListener; otherwise attaching fails with a
            // ClassCastException.
            listener = (TicketFormListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement EditNameDialogListener");
        }
    }

    @Override
    public final void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);
    }


    //
    //          TASKS


    public final class SubmitTicketTask extends AsyncTask<Void, Void, ElteLorResponse<Ticket>> {
        public final String message;
        public final List<Bitmap> images;

        public SubmitTicketTask(String message, ArrayList<Bitmap> bitmaps) {
            this.message = message;
            this.images = bitmaps;
        }


        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            DialogFactory.showDialog(progressDialog);
        }

        @Override
        public final ElteLorResponse<Ticket> doInBackground(Void... voids) {
            Context context = j();
            String message = this.message;
            List<Bitmap> images = this.images;


            ElteLorResponse<Ticket> response = new ElteLorResponse<>();
            List<String> encodedImages = new ArrayList<>();
            // Each bitmap is Base64-encoded and uploaded one by one before the ticket request; the
            // returned value is wrapped in double quotes before it goes into "images".
            for (Bitmap bitmap : images) {
                encodedImages.add("\"" + SocialApi.uploadFile(1, ImageUtils.encodeToBase64(bitmap)) + "\"");
            }

            String url = o_2.j("https", "api.tickets.example", "data/social/v01/set_add_ticket.php");
            try {
                JSONObject root = new JSONObject();
                root.put("type", 5);
                root.put("textMessage", message);
                root.put("images", encodedImages);
                String contents = ApiClient.request(context, url, root, 10);

                JSONObject json = new JSONObject(contents);
                response.status = g1_2.h(json.optString("status"));
                response.data = ResponseParser.parseTicket(json.optJSONObject("ticket"));
            } catch (Exception e) {
                response.status = 2;
                response.message = context.getString(R.string.error_unknown);
                e.printStackTrace();
                ActivityLogger.logError(context, 31);
            }
            return response;
        }


        @Override
        public final void onPostExecute(ElteLorResponse<Ticket> response) {
            super.onPostExecute(response);
            DialogFactory.dismissDialog(progressDialog);

            if (response != null) {
                // A status of 0 means no status was set.
                if (response.status != 0) {
                    // Ordinals 0 and 2 hand the returned ticket to the listener; ordinal 1 reports
                    // failure and shows an error dialog with the server message. Other ordinals
                    // only clear the input.
                    switch (ResultCodes.ordinalOf(response.status)) {
                        case 0:
                        case 2:
                            Ticket ticket = response.data;
                            if (listener != null) {
                                listener.onTicketSubmitted(ticket);
                            }
                            e0(false, false, false);
                            break;
                        case 1:
                            if (listener != null) {
                                listener.onSubmitFailed();
                            }
                            ErrorDialogFragment.newInstance(q(R.string.error_fatal), response.message)
                                    .show(k());
                            e0(false, false, false);
                            break;
                    }
                }
            }
            // Runs for every response, including a null one or status 0, so the comment is cleared
            // even when the listener heard nothing.
            commentInput.setText("");
        }
    }


    @Override
    public final void L() {
        X = true;
    }


    @Override
    public final Dialog g0(Bundle savedInstanceState) {

        // Uses the DialogAnimation window animations and a fully transparent background (ARGB 0),
        // so only the inflated layout is visible.
        Dialog dialog = new Dialog(X());
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return dialog;
    }
}
