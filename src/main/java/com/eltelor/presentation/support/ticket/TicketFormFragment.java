/*
 * Full-screen dialog in which the user writes a reply to a ticket and attaches images;
 * SendMessageTask then uploads each image and posts the text with the uploaded references.
 * onCreateDialog, onCreateView, onViewCreated and onStart run in that order to build the window,
 * bind views and wire the click handlers. SendMessageTask and updateAttachmentVisibility rely on
 * the progress dialog and attachment adapter created in onViewCreated. Picked images arrive
 * through onImagesSelected, and results go to the host activity through the TicketFormListener
 * obtained in onAttach.
 */
package com.eltelor.presentation.support.ticket;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.ActivityLogger;
import app.net.ApiClient;
import api.SocialApi;
import attachments.AttachmentAdapter;
import parser.ResponseParser;
import app.dialog2.AppDialogFragment;
import app.dialog2.ErrorDialogFragment;
import app.dialog.MultiImagePickerDialogFragment;
import app.dialog.SleepModeClickListener;
import app.comment2.ActionClickListener;
import app.comment2.ClickHandler;
import app.comment2.MultiClickListener;
import logging.Logger2;
import app.model2.ElteLorResponse;
import app.model.User;
import app.status.StatusParser;
import status.ResultCodes;
import app.tasks.DispatchRunnable;
import app.ticket.PhotoPickListener;
import app.ticket.TicketDataObserver;
import app.model.ticket.TicketMessage;
import app.ui.ResponseHelper;
import app.util2.DialogFactory;
import app.util2.ImageUtils;
import app.utils.ViewUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltelor.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import app.dialog.BaseDialogFragment2;

/**
 * Dialog for posting a message with image attachments to a ticket.
 * The host activity is expected to implement the
 * {@link TicketFormFragment.TicketFormListener} interface.
 */
public class TicketFormFragment extends AppDialogFragment implements MultiImagePickerDialogFragment.ImagesSelectedListener {

    public View addAttachmentView;
    public View uploadView;
    public View submitView;
    public EditText commentInput;
    public ImageView userPhotoView;
    public TextView userNameText;
    public View backView;
    public AlertDialog progressDialog;
    /**
     * Ticket the message is added to, read from the arguments in onCreate and sent as the
     * request's ticket field; it is 0 when the arguments or key are absent.
     */
    public int ticketId;

    public AttachmentAdapter attachmentAdapter;
    public RecyclerView attachmentsList;
    public static final int INITIAL_STATE = 0;

    public TicketFormListener listener;

    /**
     * With no attachments only the upload view shows; once the adapter holds at least one image
     * (say 2 after a pick), the upload view hides and the add-attachment view shows. It needs
     * onViewCreated to have run, since the adapter and views are null before.
     */
    public static void updateAttachmentVisibility(TicketFormFragment fragment) {
        if (fragment.attachmentAdapter.getItemCount() == 0) {
            ViewUtils.hide(fragment.addAttachmentView);
            ViewUtils.show(fragment.uploadView);
        } else {
            ViewUtils.hide(fragment.uploadView);
            ViewUtils.show(fragment.addAttachmentView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            ticketId = arguments.getInt("com.example.hmo.bns.KEY_TICKET_BUNDLE");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_ticket, container, false);
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        // 16 is SOFT_INPUT_ADJUST_RESIZE. It is set on both the dialog window and the activity
        // window so the form is resized, not covered, when the keyboard opens.
        dialog.getWindow().setSoftInputMode(16);
        this.requireActivity().getWindow().setSoftInputMode(16);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // -1 is MATCH_PARENT for width and height, so the dialog window fills the screen
            // instead of wrapping its content.
            getDialog().getWindow().setLayout(-1, -1);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Created here but not shown. SendMessageTask shows it in onPreExecute and dismisses it in
        // onPostExecute, so a task must not start before this setup.
        this.progressDialog = DialogFactory.createProgressDialog(getContext(), this.getString(R.string.label_uploading));

        this.backView = view.findViewById(R.id.vBack);
        this.addAttachmentView = view.findViewById(R.id.vAddAttachment);
        this.attachmentsList = view.findViewById(R.id.rvAttachments);
        this.userNameText = view.findViewById(R.id.vTxtUserFullName);
        this.userPhotoView = view.findViewById(R.id.vImgUserPhoto);
        this.commentInput = ((TextInputLayout) view.findViewById(R.id.lyInputComment)).getEditText();
        this.submitView = view.findViewById(R.id.vSubmit);
        this.uploadView = view.findViewById(R.id.vUpload);
        PhotoPickListener photoPickListener = new PhotoPickListener(this);
        this.attachmentAdapter = new AttachmentAdapter(photoPickListener);
        this.attachmentsList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        this.attachmentsList.setAdapter(this.attachmentAdapter);
        // Registered after the adapter is set, so changes to the attachment list, such as those
        // made in onImagesSelected, reach the observer.
        this.attachmentAdapter.registerAdapterDataObserver(new TicketDataObserver(this));
        this.backView.setOnClickListener(new SleepModeClickListener(8, this));
        this.addAttachmentView.setOnClickListener(new ClickHandler(15, this));
        this.uploadView.setOnClickListener(new MultiClickListener(14, this));
        this.submitView.setOnClickListener(new ActionClickListener(11, this));
        // The author header is filled only for a logged-in user with a stored profile; otherwise
        // the name and photo stay as inflated. Glide shows the placeholder while loading and on
        // error, and exceptions from the load call are ignored.
        if (User.isLoggedIn(getContext())) {
            User user = User.loadUser(getContext());
            if (user != null) {
                this.userNameText.setText(user.getTrimmedName());
                try {
                    Glide.with(this)
                            .load(user.photo)
                            .circleCrop()
                            .error(R.drawable.ic_pic_placeholder)
                            .placeholder(R.drawable.ic_pic_placeholder)
                            .into(this.userPhotoView);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public final void onImagesSelected(ArrayList bitmaps) {
        // Appends the picked bitmaps after any already attached, then redraws the whole list. The
        // runnable is posted to the list's message queue, so it runs after this method returns
        // rather than during the adapter update.
        this.attachmentAdapter.items.addAll(bitmaps);
        this.attachmentAdapter.notifyDataSetChanged();
        this.attachmentsList.post(new DispatchRunnable(3, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement TicketFormListener. If it does not, the exception is logged
            // and listener keeps its previous value, and SendMessageTask skips its callbacks while
            // it is null.
            this.listener = (TicketFormListener)context;
        } catch(ClassCastException e) {
            Logger2.logException(e);
        }
    }

    @Override
    public final void onDetach() {
        // Only flags the lifecycle call as handled
        super.onDetach();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(this.requireContext());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's default attributes and changes only the animation style, so the
        // other defaults are kept. ColorDrawable(0) is fully transparent, letting the layout draw
        // its own background.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    public final class SendMessageTask extends AsyncTask<Void, Void, ElteLorResponse<?>> {
        public final String message;
        public final List<Bitmap> bitmaps;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            DialogFactory.showDialog(TicketFormFragment.this.progressDialog);
        }

        @Override
        public final ElteLorResponse<?> doInBackground(Void... voids) {
            Context ctx = TicketFormFragment.this.getContext();
            int ticketId = TicketFormFragment.this.ticketId;
            String text = this.message;
            List<Bitmap> bitmaps = this.bitmaps;
            ElteLorResponse<TicketMessage> response = new ElteLorResponse<>();
            ArrayList<String> imagesString = new ArrayList<>();
            // Uploads run one after another on this worker thread before the message request: each
            // bitmap is base64-encoded and the returned value is wrapped in double quotes. So two
            // images give two upload calls and a two-entry list.
            for (Bitmap bitmap : bitmaps) {
                imagesString.add("\"" + SocialApi.uploadFile(1, ImageUtils.encodeToBase64(bitmap)) + "\"");
            }
            String url = ResponseHelper.buildUrl("https", "api.backend.example",
                    "data/social/v01/set_add_ticket_message.php");
            try {
                JSONObject jsonObject = new JSONObject();
                // The body carries type 5, the ticket id, the text and the quoted image list. The
                // reply's status string is mapped by StatusParser, and its message object is
                // parsed into response.data for the listener.
                jsonObject.put("type", 5);
                jsonObject.put("ticket", ticketId);
                jsonObject.put("textMessage", text);
                jsonObject.put("images", imagesString);
                String data = ApiClient.post(ctx, url, jsonObject, 10);
                JSONObject jsonResponse = new JSONObject(data);
                response.status = StatusParser.parse(jsonResponse.optString("status"));
                response.data = ResponseParser.parseMessage(jsonResponse.optJSONObject("message"));
            } catch (Exception ex) {
                // Any failure in the request or parsing sets status 2 and the unknown-error text
                // and reports code 32, so onPostExecute still receives a response.
                response.status = 2;
                response.message = ctx.getString(R.string.error_unknown);
                ex.printStackTrace();
                ActivityLogger.reportError(ctx, 32);
            }
            return response;
        }

        @Override
        public final void onPostExecute(ElteLorResponse<?> response) {
            super.onPostExecute(response);
            DialogFactory.dismissDialog(TicketFormFragment.this.progressDialog);
            // A null response or a raw status of 0 skips the switch and only clears the input.
            // Otherwise the status is mapped to an index, and an index other than 0, 1 or 2 also
            // falls through to the clear below.
            if (response != null && response.status != 0) {
                int resultCode = ResultCodes.toIndex(response.status);
                switch (resultCode) {
                    // Failure: the host is told first. While the form is still added, an error
                    // dialog with the response message opens on the parent fragment manager, then
                    // the form closes.
                    case 1: {
                        if(TicketFormFragment.this.listener != null) {
                            TicketFormFragment.this.listener.onRequestFailed();
                        }
                        // A form closed while the request ran has no host to show the error in.
                        if (TicketFormFragment.this.isAdded()) {
                            String errorMsg = response.message;
                            String title = TicketFormFragment.this.getString(R.string.error_fatal);
                            ErrorDialogFragment f = ErrorDialogFragment.newInstance(title, errorMsg);
                            f.showDialog(TicketFormFragment.this.getParentFragmentManager());
                            TicketFormFragment.this.dismiss();
                        }
                        TicketFormFragment.this.commentInput.setText("");
                        return;
                    }
                    case 0:
                    // Success: data is cast to TicketMessage and handed to the host, then the form
                    // closes. The input is cleared on every path, including these early returns.
                    case 2: {
                        TicketMessage response1 = (TicketMessage)(response.data);
                        if(TicketFormFragment.this.listener != null) {
                            TicketFormFragment.this.listener.onMessageSubmitted(response1);
                        }
                        // A form closed while the request ran (a rotation, or the user left it) is
                        // gone already.
                        if (TicketFormFragment.this.isAdded()) {
                            TicketFormFragment.this.dismiss();
                        }
                        TicketFormFragment.this.commentInput.setText("");
                        return;
                    }
                }
            }
            TicketFormFragment.this.commentInput.setText("");
        }

        /**
         * Keeps the given list itself rather than a copy. doInBackground reads it on the worker
         * thread, so the caller should not change it while the task runs.
         */
        public SendMessageTask(String message, ArrayList<Bitmap> bitmaps) {
            this.message = message;
            this.bitmaps = bitmaps;
        }
    }

    /**
     * Implemented by the host activity. onRequestFailed is called on SendMessageTask's index-1
     * path, and onMessageSubmitted gets the parsed message on the index-0 and index-2 paths.
     */
    public interface TicketFormListener {
        void onRequestFailed();
        void onMessageSubmitted(TicketMessage message);
    }
}
