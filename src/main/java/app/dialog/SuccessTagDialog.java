/*
 * Shows a success dialog for a tagged comment. onCreate reads the Comment from the fragment
 * arguments. onCreateDialog then builds a title-less, full-width, centered window with a slide
 * animation and attaches a click listener to each of the invite, close and no views. Each listener
 * gets this fragment. The comment field stays null when no arguments were set, and the view fields
 * stay null until onCreateDialog has run.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import app.dialog2.AppDialogFragment;
import app.dialog2.DialogClickListener3;
import app.model2.Comment;
import app.presentation.handlers.DialogDismissListener;
import app.presentation.handlers.ViewClickListener;

import com.eltelor.R;

import java.io.Serializable;

public class SuccessTagDialog extends AppDialogFragment {
   public static final int DIALOG_ID = 0;
   public Button inviteButton;
   public View closeButton;
   public View noButton;
   public Comment comment;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = getArguments();
      if(arguments != null) {
         // When the key is absent, getSerializable returns null and comment stays null. A stored
         // value of another type fails the cast with ClassCastException.
         Serializable value = arguments.getSerializable("com.example.hmo.bns.KEY_COMMENT");
         this.comment = (Comment)value;
      }

   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = new Dialog(requireContext());
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
      params.copyFrom(attributes);
      params.windowAnimations = R.style.Eltelor_DialogAnimation_SlideUpDown;
      dialog.getWindow().setAttributes(params);
      // FEATURE_NO_TITLE has to be requested before setContentView, or the call throws.
      dialog.getWindow().requestFeature(1);
      dialog.setContentView(R.layout.dialog_success_tag);
      // The window is full width and as tall as its content, with a transparent background, and is
      // centered by gravity 17 (Gravity.CENTER).
      dialog.getWindow().setLayout(-1, -2);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      dialog.getWindow().setGravity(17);
      this.inviteButton = (Button)dialog.findViewById(R.id.vInvite);
      this.closeButton = dialog.findViewById(R.id.vClose);
      this.noButton = dialog.findViewById(R.id.vNo);
      Button invite = this.inviteButton;
      View.OnClickListener inviteListener = new ViewClickListener(2, this);
      invite.setOnClickListener(inviteListener);
      View close = this.closeButton;
      DialogDismissListener closeListener = new DialogDismissListener(2, this);
      close.setOnClickListener(closeListener);
      View no = this.noButton;
      DialogClickListener3 noListener = new DialogClickListener3(1, this);
      no.setOnClickListener(noListener);
      return dialog;
   }
}
