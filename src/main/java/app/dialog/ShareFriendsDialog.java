/*
 * Shows the share-with-friends dialog as a title-less, full-width, centered window with a slide
 * animation, and wires its invite, close and no views. onCreateDialog builds the Dialog,
 * configures its window, sets the layout, then looks up the three views and attaches listeners to
 * them. The view fields stay null until it has run.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import app.dialog2.AppDialogFragment;
import app.dialog2.NavClickListener;

import com.eltelor.R;

public class ShareFriendsDialog extends AppDialogFragment {
   public static final int DIALOG_ID = 0;
   public Button inviteButton;
   public View closeButton;
   public View noButton;

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = new Dialog(this.requireContext());
      // The current window attributes are copied first, so only the animation changes when they
      // are written back.
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
      params.copyFrom(attributes);
      params.windowAnimations = R.style.Eltelor_DialogAnimation_SlideUpDown;
      dialog.getWindow().setAttributes(params);
      // Feature 1 is FEATURE_NO_TITLE. It has to be requested before setContentView, because
      // requesting a feature after content is added throws.
      dialog.getWindow().requestFeature(1);
      dialog.setContentView(R.layout.dialog_share_friends);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the content's height.
      dialog.getWindow().setLayout(-1, -2);
      // Color 0 is fully transparent, so only the layout's own background is drawn.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      // 17 is Gravity.CENTER.
      dialog.getWindow().setGravity(17);
      this.inviteButton = (Button)dialog.findViewById(R.id.vInvite);
      this.closeButton = dialog.findViewById(R.id.vClose);
      this.noButton = dialog.findViewById(R.id.vNo);
      Button invite = this.inviteButton;
      View.OnClickListener inviteListener = new app.comment2.ActionClickListener(3, this);
      invite.setOnClickListener(inviteListener);
      View close = this.closeButton;
      View.OnClickListener closeListener = new NavClickListener(1, this);
      close.setOnClickListener(closeListener);
      View no = this.noButton;
      // Kind 1 dismisses this dialog, as the close button does.
      View.OnClickListener noListener = new NavClickListener(1, this);
      no.setOnClickListener(noListener);
      return dialog;
   }
}
