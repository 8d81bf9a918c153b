/*
 * Builds the invite-friends dialog as a title-less window that spans the screen width, takes its
 * height from its content, sits centered on a transparent background and slides up and down. The
 * invite button is handled by ActionClickListener2 with kind 1. The close button is handled by
 * DialogClickListener with kind 0, which calls o0(false, false, false) on this fragment.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.eltelor.R;

import app.feed4.ActionClickListener2;
import app.dialog2.AppDialogFragment;

public class InviteFriendsDialogFragment extends AppDialogFragment {
    public static final int STATE_INITIAL = 0x0;
    public Button inviteButton;
    public View closeButton;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity context = n();
        Dialog dialog = new Dialog(context);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the window's current attributes first means only the animation style changes.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.windowAnimations = R.style.Eltelor_DialogAnimation_SlideUpDown;
        dialog.getWindow().setAttributes(layoutParams);
        // requestFeature must run before setContentView, or the platform throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_invite_friends);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // With a transparent window background, only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        inviteButton = dialog.findViewById(R.id.vInvite);
        closeButton = dialog.findViewById(R.id.vClose);

        inviteButton.setOnClickListener(new ActionClickListener2(1, this));
        closeButton.setOnClickListener(new DialogClickListener(0, this));
        return dialog;
    }
}
