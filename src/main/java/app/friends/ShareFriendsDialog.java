/*
 * Shows a centered, titleless dialog with a transparent background and the DialogAnimation window
 * animation, filling the screen width and sizing its height to the content. onCreateDialog builds
 * the window, inflates the share layout, then wires the invite, close and no views to listener
 * objects, each built with a number and this fragment; what a click does is decided in those
 * listeners.
 */
package app.friends;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.eltelor.R;

import app.comment2.ActionClickListener;
import app.dialog.BaseDialogFragment2;
import app.dispatch.ClickDispatcher;
import app.listeners.ClickListener;

public class ShareFriendsDialog extends BaseDialogFragment2{
    public static final int DEFAULT_FLAG=0;
    public Button inviteButton;
    public View closeView;
    public View noView;

    @Override
    public final Dialog onCreateDialog(Bundle bundle){
        Dialog dialog=new Dialog(requireContext());
        WindowManager.LayoutParams wmlp=new WindowManager.LayoutParams();
        // Attributes are copied from the window first, so only the animation differs when they are
        // set back.
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.windowAnimations=R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        // requestFeature has to run before setContentView; Android rejects window features once
        // content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share_friends);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        inviteButton=dialog.findViewById(R.id.vInvite);
        closeView=dialog.findViewById(R.id.vClose);
        noView=dialog.findViewById(R.id.vNo);
        inviteButton.setOnClickListener(new ActionClickListener(3,this));
        closeView.setOnClickListener(new ClickListener(6,this));
        noView.setOnClickListener(new ClickDispatcher(7,this));
        return dialog;
    }
}
