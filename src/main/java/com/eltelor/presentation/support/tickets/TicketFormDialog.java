/*
 * A full-screen dialog for writing a support ticket: a comment plus any number of picked images,
 * shown in a horizontal attachment strip. Picked images arrive through onImagesSelected, which
 * appends the bitmaps to the adapter's items list. The submit button hands that same list and the
 * comment text to SubmitTicketTask. The task uploads each bitmap, posts the ticket and reports the
 * outcome to the host, which onAttach requires to implement TicketFormListener. refreshVisibility
 * swaps the upload and add-attachment views according to whether that list is empty.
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

import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import api.SocialApi;

import attachments.AttachmentAdapter;

import app.listeners2.ClickDispatcher;

import codes.ResultCodes;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;

import app.dialog2.ErrorDialogFragment;
import app.dialog.MultiImagePickerDialogFragment;

import app.dispatch.ViewClickHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import parser.ResponseParser;
import app.model2.ElteLorResponse;
import app.model.User;
import app.status.StatusParser;
import app.ui.ResponseHelper;

import org.json.JSONObject;

import app.tasks.DispatchRunnable;

import app.model.ticket.Ticket;

import ticketform.AttachmentActionHandler;
import ticketform.AttachmentsObserver;

import app.analytics.ActivityLogger;

import app.util2.DialogFactory;
import app.util2.ImageUtils;
import app.utils.ViewUtils;

public class TicketFormDialog
        extends DialogFragment
        implements MultiImagePickerDialogFragment.ImagesSelectedListener {

    public static final int INITIAL_STATE = 0;


    public interface TicketFormListener {
        void onTicketSubmitted(Ticket ticket);

        void onSubmitFailed();
    }


    /**
     * Host captured in onAttach; SubmitTicketTask calls it on success or failure, and it is
     * null-checked before each call.
     */
    public TicketFormListener listener;

    public ImageView userPhotoView;
    public View addAttachmentView;
    public RecyclerView attachmentsList;
    public TextView userNameView;
    public View backView;
    public View uploadView;
    public EditText commentInput;
    public AttachmentAdapter attachmentsAdapter;
    public View submitButton;
    public AlertDialog progressDialog;


    /**
     * An empty attachment list shows only the upload view, and one or more attachments show only
     * the add-attachment view. It reads attachmentsAdapter, so it can only run after onViewCreated
     * has created it.
     */
    public static void refreshVisibility(TicketFormDialog dialog) {
        if (dialog.attachmentsAdapter.getItemCount() == 0) {
            ViewUtils.hide(dialog.addAttachmentView);
            ViewUtils.show(dialog.uploadView);
        } else {
            ViewUtils.hide(dialog.uploadView);
            ViewUtils.show(dialog.addAttachmentView);
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_ticket, container, false);

        ((Dialog) Objects.requireNonNull(getDialog())).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The host activity's window is also set to resize for the soft keyboard, as the dialog's
        // window is, so the comment field and submit button can stay above the keyboard.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Stretches the dialog window to full width and height each time the dialog starts.
            getDialog().getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Created once per view so that SubmitTicketTask can show it before the upload and dismiss
        // it afterwards.
        progressDialog = DialogFactory.createProgressDialog(getContext(), getString(R.string.label_uploading));
        backView = view.findViewById(R.id.vBack);
        addAttachmentView = view.findViewById(R.id.vAddAttachment);
        attachmentsList = view.findViewById(R.id.rvAttachments);
        userNameView = view.findViewById(R.id.vTxtUserFullName);
        userPhotoView = view.findViewById(R.id.vImgUserPhoto);
        commentInput = ((TextInputLayout) view.findViewById(R.id.lyInputComment)).getEditText();
        submitButton = view.findViewById(R.id.vSubmit);
        uploadView = view.findViewById(R.id.vUpload);


        // Attachment rows get an action handler bound to this dialog. The observer registered
        // below also holds the dialog and is called on every adapter data change.
        AttachmentActionHandler actionHandler = new AttachmentActionHandler(this);
        attachmentsAdapter = new AttachmentAdapter(actionHandler);
        // 0: horizontal orientation
        attachmentsList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        attachmentsList.setAdapter(attachmentsAdapter);
        attachmentsAdapter.registerAdapterDataObserver(new AttachmentsObserver(this));


        backView.setOnClickListener(view_ -> dismiss());
        addAttachmentView.setOnClickListener(new ClickDispatcher(9, this));
        uploadView.setOnClickListener(new ViewClickHandler(7, this));
        // Each tap starts a new task with the current comment text and the adapter's own items
        // list object rather than a copy, so the task iterates the list the strip displays.
        submitButton.setOnClickListener(view_ -> new SubmitTicketTask(commentInput.getText().toString(), attachmentsAdapter.items).execute());


        // Signed-out users get the form without a name or photo; everything else is already wired
        // above.
        if (!User.isLoggedIn(getContext())) {
            return;
        }
        User user = User.loadUser(getContext());
        if (user != null) {

            userNameView.setText(user.getTrimmedName());

            // A failed photo load falls back to the placeholder through error(). Any exception
            // thrown while starting the load is swallowed so the form still opens.
            try {
                Glide.with(this)
                        .load(user.photo)
                        .circleCrop()
                        .error(R.drawable.ic_pic_placeholder)
                        .placeholder(R.drawable.ic_pic_placeholder)
                        .into(userPhotoView);
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public final void onImagesSelected(ArrayList<Bitmap> bitmaps) {
        // New bitmaps are appended, so repeated picks add to the attachments already there. The
        // whole strip is then rebound, and a DispatchRunnable bound to this dialog is posted to
        // the list to run on a later pass of the main thread.
        attachmentsAdapter.items.addAll(bitmaps);
        attachmentsAdapter.notifyDataSetChanged();
        attachmentsList.post(new DispatchRunnable(2, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement TicketFormListener; any other host fails at attach
            // time with a ClassCastException.
            listener = (TicketFormListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement EditNameDialogListener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    //
    //          TASKS


    public final class SubmitTicketTask extends AsyncTask<Void, Void, ElteLorResponse<Ticket>> {
        /**
         * The comment text is fixed when the task is built, while images refers to the adapter's
         * list.
         */
        public final String message;
        public final List<Bitmap> images;

        public SubmitTicketTask(String message, ArrayList<Bitmap> bitmaps) {
            this.message = message;
            this.images = bitmaps;
        }


        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work; onPostExecute dismisses it
            // whatever the response is.
            DialogFactory.showDialog(progressDialog);
        }

        @Override
        public final ElteLorResponse<Ticket> doInBackground(Void... voids) {
            Context context = getContext();
            String message = this.message;
            List<Bitmap> images = this.images;


            ElteLorResponse<Ticket> response = new ElteLorResponse<>();
            List<String> encodedImages = new ArrayList<>();
            // Each bitmap is Base64-encoded and uploaded in turn before the ticket request is
            // sent. Each returned value is wrapped in literal double quotes before it is added to
            // the images list.
            for (Bitmap bitmap : images) {
                encodedImages.add("\"" + SocialApi.uploadFile(1, ImageUtils.encodeToBase64(bitmap)) + "\"");
            }

            String url = ResponseHelper.buildUrl("https", "api.tickets.example", "data/social/v01/set_add_ticket.php");
            try {
                JSONObject root = new JSONObject();
                root.put("type", 5);
                root.put("textMessage", message);
                root.put("images", encodedImages);
                String contents = ApiClient.request(context, url, root, 10);

                // StatusParser turns the reply's status string into response.status, and the
                // ticket object is parsed. A failed request or malformed JSON lands in the catch
                // block.
                JSONObject json = new JSONObject(contents);
                response.status = StatusParser.parse(json.optString("status"));
                response.data = ResponseParser.parseTicket(json.optJSONObject("ticket"));
            } catch (Exception e) {
                // Any failure becomes status 2 with the generic unknown-error message, and is
                // logged with code 31.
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
                    // The raw status is mapped through ResultCodes.ordinalOf. Ordinals 0 and 2
                    // pass the parsed ticket to the listener and close the form, ordinal 1 reports
                    // failure, and any other ordinal leaves the form open.
                    switch (ResultCodes.ordinalOf(response.status)) {
                        case 0:
                        case 2:
                            Ticket ticket = response.data;
                            if (listener != null) {
                                listener.onTicketSubmitted(ticket);
                            }
                            dismiss();
                            break;
                        case 1:
                            if (listener != null) {
                                listener.onSubmitFailed();
                            }
                            // A form closed while the request ran has no host to show the error in.
                            if (!isAdded()) {
                                break;
                            }
                            // Shows the response message under the fatal-error title and then
                            // closes the form.
                            ErrorDialogFragment.newInstance(getString(R.string.error_fatal), response.message)
                                    .showDialog(getParentFragmentManager());
                            dismiss();
                            break;
                    }
                }
            }
            // Runs for every result, including a null response or an unmatched status, and clears
            // only the comment; the attachment list is left unchanged.
            commentInput.setText("");
        }
    }


    @Override
    public final void onDetach() {
        super.onDetach();
    }


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(requireContext());
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Copies the window's current attributes so that only the animation style changes; a bare
        // LayoutParams would reset the other attributes to their defaults.
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);

        // A fully transparent window background leaves the layout's own background as the only
        // visible surface.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return dialog;
    }
}
