/*
 * Builds a centred, untitled and animated dialog for inviting friends, with an invite button and a
 * close button. Both buttons get listeners built with code 3 and this fragment. show only forwards
 * to the base class's showDialog.
 */
package app.friends;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import com.eltelor.R;

import app.dialog.ActionClickListener;
import app.dialog.BaseDialogFragment2;
import app.dialog.ReportClickListener;

public class InviteFriendsDialogFragment extends BaseDialogFragment2 {

    public Button inviteButton;
    public View closeButton;

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window's current attributes are copied before the animation style is set, so the
        // other attributes keep their values.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(layoutParams);
        // Feature 1 is Window.FEATURE_NO_TITLE, and requestFeature must run before setContentView
        // or Android throws.
        dialog.getWindow().requestFeature(1);
        dialog.setContentView(R.layout.dialog_invite_friends);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width window whose height
        // fits its content.
        dialog.getWindow().setLayout(-1, -2);
        // A ColorDrawable with colour 0 is fully transparent, so only the layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Gravity 17 is Gravity.CENTER.
        dialog.getWindow().setGravity(17);
        this.inviteButton = (Button) dialog.findViewById(R.id.vInvite);
        this.closeButton = dialog.findViewById(R.id.vClose);
        this.inviteButton.setOnClickListener(new ActionClickListener(3, this));
        this.closeButton.setOnClickListener(new ReportClickListener(3, this));
        return dialog;
    }

    /** showDialog under the name the settings row, the invite notification and the menu call it by. */
    public final void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }
}
