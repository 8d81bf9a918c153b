/*
 * Builds the same kind of centered, titleless, transparent dialog as the share dialog, but with
 * the success-tag layout, and also holds a Comment read from the fragment arguments. onCreate runs
 * before onCreateDialog, so comment is already set when the views are wired; without arguments it
 * stays null. The invite, close and no views each get a listener object built with a number and
 * this fragment.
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

import app.comment2.ToolbarClickListener;
import app.dialog.BaseDialogFragment2;
import app.dispatch.ViewClickDispatcher;
import app.listeners.ActionClickListener;
import app.model.Comment;

public class SuccessTagDialog extends BaseDialogFragment2{
    public static final int DEFAULT_FLAG=0;
    public Button inviteButton;
    public View closeView;
    public View noView;
    public Comment comment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; the stored Serializable is cast to Comment, so a different type
        // under this key throws here.
        if (getArguments()!=null) {
            comment=(Comment)getArguments().getSerializable("com.example.hmo.bns.KEY_COMMENT");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle){
        Dialog dialog=new Dialog(requireContext());
        WindowManager.LayoutParams wmlp=new WindowManager.LayoutParams();
        // Copying the current attributes first keeps everything but the animation unchanged.
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.windowAnimations=R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        // Has to come before setContentView, or Android refuses the feature.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_success_tag);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        inviteButton=dialog.findViewById(R.id.vInvite);
        closeView=dialog.findViewById(R.id.vClose);
        noView=dialog.findViewById(R.id.vNo);
        inviteButton.setOnClickListener(new ActionClickListener(6,this));
        closeView.setOnClickListener(new ToolbarClickListener(4,this));
        noView.setOnClickListener(new ViewClickDispatcher(6,this));
        return dialog;
    }
}
