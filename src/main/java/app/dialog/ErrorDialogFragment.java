/*
 * Shows a full-screen, untitled error dialog with a title, a message, a retry button and a close
 * view. newInstance puts the two strings in a Bundle, C copies them into errorTitle and
 * errorMessage, and g0 builds the window and puts them into the views, so C has to run before g0.
 * The retry and close listeners both hold this fragment.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.eltelor.R;

public class ErrorDialogFragment extends BaseDialogFragment2 {

    public static final int DEFAULT_FLAG = 0;

    public TextView titleView;
    public TextView messageView;
    public Button retryButton;
    public View closeView;

    public String errorTitle;
    public String errorMessage;

    @Override
    public final void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);

        final Bundle arguments = z;
        // Without a bundle, both strings stay null when g0 passes them to setText.
        if (arguments != null) {
            errorTitle = arguments.getString("com.example.hmo.bns.KEY_ERROR_TITLE");
            errorMessage = arguments.getString("com.example.hmo.bns.KEY_ERROR_MESSAGE");
        }
    }

    @Override
    public final Dialog g0(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(j());

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialog.getWindow().getAttributes());
        wlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) wlp);

        // requestFeature has to come before setContentView below, because Android throws if a
        // window feature is requested after content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The transparent background lets only the inflated layout's own shapes show around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_failed_error);

        // The views can only be found on the dialog after setContentView, so this order must stay.
        titleView = (TextView) dialog.findViewById(R.id.vTxtTitle);
        messageView = (TextView) dialog.findViewById(R.id.vTxtMessage);
        retryButton = (Button) dialog.findViewById(R.id.vBtnRetry);
        closeView = dialog.findViewById(R.id.vClose);

        // ui
        titleView.setText(errorTitle);
        messageView.setText(errorMessage);

        retryButton.setOnClickListener(new ErrorRetryClickListener(this));
        closeView.setOnClickListener(new ErrorCloseClickListener(this));

        return dialog;
    }

    public static ErrorDialogFragment newInstance(String title, String message) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();

        final Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_ERROR_TITLE", title);
        bundle.putString("com.example.hmo.bns.KEY_ERROR_MESSAGE", message);
        fragment.b0(bundle);

        return fragment;
    }
}
