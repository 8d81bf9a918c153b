/*
 * Bottom-sheet dialog that asks for a report reason. It inflates its layout, resizes with the soft
 * keyboard and opens fully expanded. Its cancel button closes it through ReportClickListener
 * action 0, and its confirm button is handled by ClickHandler action 1. The public listener field
 * is not assigned in this class.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import app.dispatch.ClickHandler;

import java.util.Objects;

public class ReportReasonDialog extends BaseDialogFragment {

    public static final int DEFAULT_FLAG = 0;

    public TextView titleView;
    public TextInputLayout reasonLayout;
    public EditText reasonInput;
    public Button cancelButton;
    public Button yesButton;

    public ReportReasonListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        // onCreateView calls getDialog, so the fragment must be shown as a dialog.
        // Objects.requireNonNull throws NullPointerException when it is embedded without one.
        View view = inflater.inflate(R.layout.dialog_report_reason, container, false);

        // resize the window when the keyboard shows
        Objects.requireNonNull(getDialog());
        ((Dialog)getDialog()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = (TextView) view.findViewById(R.id.textViewTitle);
        reasonLayout = (TextInputLayout) view.findViewById(R.id.layoutInput);
        // getEditText returns null if the TextInputLayout holds no EditText, which would leave
        // reasonInput null.
        reasonInput = reasonLayout.getEditText();
        cancelButton = (Button) view.findViewById(R.id.buttonCancel);
        yesButton = (Button) view.findViewById(R.id.buttonYes);

        titleView.setText(getString(R.string.label_report_title));

        cancelButton.setOnClickListener(new ReportClickListener(0, this));
        yesButton.setOnClickListener(new ClickHandler(1, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The sheet behavior sits on the parent of this fragment's root view, which is attached by
        // onStart. BottomSheetBehavior.from throws IllegalArgumentException if that parent has no
        // such behavior.
        View view = (View) requireView().getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface ReportReasonListener {

        void onReasonSelected(String reason);

    }

}
