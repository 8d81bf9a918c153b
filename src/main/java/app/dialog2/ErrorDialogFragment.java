/*
 * Shows a full-screen error dialog on a transparent background with a title, message, retry button
 * and close view. newInstance puts title and message into the arguments, onCreate copies them into
 * fields, and onCreateDialog builds the window and binds the text, so the arguments must be set
 * before the fragment is created. Retry goes to ActionClickListener kind 0, which posts a retry
 * result and dismisses, while close goes to DialogClickListener kind 0, which only dismisses.
 */
package app.dialog2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.eltelor.R;

public class ErrorDialogFragment extends AppDialogFragment {

    public static final int STATE_NONE;
    public String errorTitle;
    public String errorMessage;
    public TextView titleView, messageView;
    public Button retryButton;
    public View closeView;

    static {
        STATE_NONE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Extract from the argument
        Bundle argsBundle = getArguments();
        // Without arguments both fields stay null, and the views later receive null text.
        if (null != argsBundle) {
            this.errorTitle = argsBundle.getString("com.example.hmo.bns.KEY_ERROR_TITLE");
            this.errorMessage = argsBundle.getString("com.example.hmo.bns.KEY_ERROR_MESSAGE");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(requireContext());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The existing window attributes are copied first so that only the animation style differs
        // from them.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.windowAnimations = R.style.Eltelor_DialogAnimation_SlideUpDown;

        dialog.getWindow().setAttributes(lp);
        // FEATURE_NO_TITLE has to be requested before setContentView, which is why all window
        // setup precedes the layout.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_failed_error);

        // Different views
        this.titleView = (TextView) dialog.findViewById(R.id.vTxtTitle);
        this.messageView = (TextView) dialog.findViewById(R.id.vTxtMessage);
        this.retryButton = (Button) dialog.findViewById(R.id.vBtnRetry);
        this.closeView = dialog.findViewById(R.id.vClose);

        // Set the text
        this.titleView.setText(this.errorTitle);
        this.messageView.setText(this.errorMessage);

        // Different clicks
        this.retryButton.setOnClickListener(new ActionClickListener(0, this));
        this.closeView.setOnClickListener(new DialogClickListener(0, this));

        return dialog;
    }

    /**
     * Get an instance of this dialog
     */
    public static ErrorDialogFragment newInstance(String title, String message) {
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();

        // Supply input.
        Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_ERROR_TITLE", title);
        bundle.putString("com.example.hmo.bns.KEY_ERROR_MESSAGE", message);

        errorDialogFragment.setArguments(bundle);

        return errorDialogFragment;
    }

}
