/*
 * Lets the user write a message with photo attachments for one ticket and sends it to the server.
 * onCreate takes the ticket id from the arguments, onViewCreated wires the views, the attachment
 * list and the click handlers, and onPhotosSelected appends picked bitmaps to the attachment
 * adapter. Submitting starts UploadTicketTask, which encodes the bitmaps and posts them with the
 * text. On the sent path it hands the new TicketMessage to the host through TicketCallback and
 * closes the dialog.
 */
package com.eltelor.presentation.support.ticket;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;

import attach.AddAttachmentClickListener;
import attachments.AttachmentAdapter;
import clicks.UploadClickListener;
import codec.Encoder;
import app.core.ErrorLogger;
import app.core.JsonMapper;
import app.dialog2.AppDialogFragment;
import app.dialog2.ErrorDialogFragment;
import app.dialog2.PictureSourceSheet;
import enums.EnumOrdinals;
import listeners.FormAttachmentListener;
import listeners.FormAttachmentObserver;
import logging.Logger2;
import app.model2.ElteLorResponse;
import app.model2.User;
import app.net.ApiClient;
import app.status.StatusParser;
import app.model.ticket.TicketMessage;
import app.utils.BitmapUtils;
import app.utils.DialogHelper;
import app.utils.ViewUtils;
import web.UrlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class FormTicketFragment extends AppDialogFragment implements PictureSourceSheet.PhotoSelectListener {
	
	public int ticketId;
	
	public static final int DEFAULT_STATE = 0;
	
	public androidx.appcompat.app.AlertDialog progressDialog;
	/**
	 * Set in onAttach only when the host context implements TicketCallback; otherwise it stays
	 * null, and onPostExecute then skips the callbacks.
	 */
	public TicketCallback listener;
	
	public View backView, addAttachmentView, submitView, uploadView;
	public ImageView userPhotoView;
	public TextView userNameView;
	public EditText commentInput;
	public RecyclerView attachmentList;
	
	public AttachmentAdapter attachmentAdapter;
	
	public interface TicketCallback {
		void onMessageSent(TicketMessage message);
		
		void onError();
	}
	
	/**
	 * Keeps one of the two attachment buttons visible. With no attachments only uploadView shows.
	 * Once the list holds one or more bitmaps, for example after a first photo is picked, only
	 * addAttachmentView shows.
	 */
	public static void updateVisibility(FormTicketFragment fragment) {
		boolean hasAttachment = fragment.attachmentAdapter.getItemCount() != 0;
		if (!hasAttachment) {
			ViewUtils.hideViewsGone(fragment.addAttachmentView);
			ViewUtils.showViews(fragment.uploadView);
			return;
		}
		ViewUtils.hideViewsGone(fragment.uploadView);
		ViewUtils.showViews(fragment.addAttachmentView);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			ticketId = args.getInt("com.example.hmo.bns.KEY_TICKET_BUNDLE");
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_form_ticket, container, false);
		
		Dialog dialog = getDialog();
		// Throws when the fragment has no dialog, so this form must be shown as a dialog.
		// ADJUST_RESIZE resizes the window when the soft keyboard opens.
		Objects.requireNonNull(dialog);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return v;
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}
	
	@Override
	public final void onViewCreated(View v, Bundle savedInstanceState) {
		progressDialog = DialogHelper.createSimpleProgressDialog(requireContext(), getString(R.string.label_uploading));
		backView = v.findViewById(R.id.vBack);
		addAttachmentView = v.findViewById(R.id.vAddAttachment);
		attachmentList = v.findViewById(R.id.rvAttachments);
		userNameView = v.findViewById(R.id.vTxtUserFullName);
		userPhotoView = v.findViewById(R.id.vImgUserPhoto);
		commentInput = ((TextInputLayout) v.findViewById(R.id.lyInputComment)).getEditText();
		submitView = v.findViewById(R.id.vSubmit);
		uploadView = v.findViewById(R.id.vUpload);
		
		attachmentAdapter = new AttachmentAdapter(new FormAttachmentListener(this));
		requireContext();
		attachmentList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
		attachmentList.setAdapter(attachmentAdapter);
		attachmentAdapter.registerAdapterDataObserver(new FormAttachmentObserver(this));
		
		backView.setOnClickListener(view -> dismiss());
		addAttachmentView.setOnClickListener(new AddAttachmentClickListener(1, this));
		uploadView.setOnClickListener(new UploadClickListener(4, this));
		submitView.setOnClickListener(view -> onSubmitClick());
		
		// The header is filled only when User.hasKeys is true and a current user exists; otherwise
		// the name and photo stay as inflated. Glide shows the placeholder while loading and on
		// failure, and any exception it throws is swallowed.
		if (User.hasKeys(requireContext())) {
			User user = User.getCurrentUser(requireContext());
			if (user != null) {
				userNameView.setText(user.getDisplayName());
				try {
					Glide.with(this)
							.load(user.photo)
							.circleCrop()
							.placeholder(R.drawable.ic_pic_placeholder)
							.error(R.drawable.ic_pic_placeholder)
							.into(userPhotoView);
				} catch (Exception ignore) {
				}
			}
		}
	}
	
	private void onSubmitClick() {
		// Submits only when the trimmed text is non-empty or there is at least one attachment.
		// Three spaces and no photos send nothing, while an empty text with one photo sends an
		// empty textMessage.
		String message = commentInput.getText().toString().trim();
		if (!message.isEmpty() || attachmentAdapter.getItemCount() != 0) {
			AttachmentAdapter aAdapter = attachmentAdapter;
			// The adapter's bitmaps are copied into a new list, so changes to the adapter during
			// the upload do not alter what the task encodes.
			ArrayList<Bitmap> bitmapList = new ArrayList<>(aAdapter.items);
			
			new UploadTicketTask(message, bitmapList).execute();
		}
	}
	
	@Override
	public final void onPhotosSelected(ArrayList images) {
		AttachmentAdapter adapter = attachmentAdapter;
		// Picked images are appended after those already attached. The focus request is posted to
		// the list's message queue, so it runs after this call returns, and a failure there is
		// only logged.
		adapter.items.addAll(images);
		adapter.notifyDataSetChanged();
		attachmentList.post(() -> {
			try {
				commentInput.requestFocus();
			} catch (Exception e) {
				Logger2.log(e);
			}
		});
	}
	
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		try {
			// A host that does not implement TicketCallback only produces a logged
			// ClassCastException, and listener is left as it was.
			listener = (TicketCallback) context;
		} catch (ClassCastException e) {
			Logger2.log(e);
		}
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(requireContext());
		
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Copies the window's current attributes and changes only the animation style. The
		// transparent background means only the inflated layout is drawn.
		params.copyFrom(dialog.getWindow().getAttributes());
		params.windowAnimations = R.style.Eltelor_DialogAnimation_SlideUpDown;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		return dialog;
	}
	
	public final class UploadTicketTask extends AsyncTask<Void, Void, ElteLorResponse<TicketMessage>> {
		public final String text;
		public final List<Bitmap> images;
		
		public UploadTicketTask(String text, ArrayList<Bitmap> images) {
			this.text = text;
			this.images = images;
		}
		
		@Override
		public final void onPreExecute() {
			super.onPreExecute();
			DialogHelper.showSafely(progressDialog);
		}
		
		@Override
		public final ElteLorResponse<TicketMessage> doInBackground(Void... voids) {
			Context context = requireContext();
			int ticket = ticketId;
			ElteLorResponse<TicketMessage> response = new ElteLorResponse<>();
			ArrayList<String> encodedImages = new ArrayList<>();
			// Each bitmap is compressed, passed through Encoder.encode and wrapped in literal
			// double quotes, so two photos give encodedImages two quoted strings.
			for (Bitmap bitmap : images) {
				encodedImages.add(new StringBuilder("\"")
						.append(Encoder.encode(1, BitmapUtils.compress(bitmap)))
						.append("\"")
						.toString());
			}
			String url = UrlBuilder.build("https", "api.service.example", "data/social/v01/set_add_ticket_message.php");
			try {
				JSONObject params = new JSONObject();
				params.put("type", 5);
				params.put("ticket", ticket);
				params.put("textMessage", text);
				params.put("images", encodedImages);
				String result = ApiClient.post(context, url, params, 10);
				JSONObject json = new JSONObject(result);
				response.status = StatusParser.parse(json.optString("status"));
				response.data = JsonMapper.toTicketMessage(json.optJSONObject("message"));
			} catch (Exception e) {
				// Any failure in the request or in parsing becomes status 2 with the generic
				// unknown-error text.
				response.status = 2;
				response.message = context.getString(R.string.error_unknown);
				e.printStackTrace();
				ErrorLogger.log(context, 32);
			}
			return response;
		}
		
		@Override
		public final void onPostExecute(ElteLorResponse<TicketMessage> response) {
			super.onPostExecute(response);
			DialogHelper.dismissSafely(progressDialog);
			// A raw status of 0 skips the switch, so only the input reset happens. Otherwise
			// ordinals 0 and 2 take the sent path, 1 shows an error dialog, and any other ordinal
			// does nothing.
			if (response != null && response.status != 0) {
				switch (EnumOrdinals.ordinal(response.status)) {
					case 0:
					case 2:
						TicketMessage message = response.data;
						if (listener != null) {
							listener.onMessageSent(message);
						}
						// A form that has left its screen (a rotation, or the user closed it) is
						// closed already.
						if (isAdded()) {
							dismiss();
						}
						break;
					case 1:
						if (listener != null) {
							listener.onError();
						}
						String errorMsg = response.message;
						if (isAdded()) {
							// The error dialog goes through the parent fragment manager before
							// this form closes, so it is not tied to this dialog.
							ErrorDialogFragment.newInstance(getString(R.string.error_fatal), errorMsg).showDialog(getParentFragmentManager());
							dismiss();
						}
						break;
					default:
						break;
				}
			}
			// The comment box is cleared on every outcome, errors included, so text from a failed
			// send is not kept.
			commentInput.setText("");
		}
	}
}
