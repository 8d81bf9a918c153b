/*
 * Shows a bottom sheet where a report reason is typed, with a title, an input and two buttons
 * whose clicks go to DrawerClickListener kind 0 and ActionClickListener kind 1. ReasonCallback is
 * the contract for receiving the reason, and showError puts an error under the input. The windows
 * resize for the keyboard so the input stays visible, and onStart keeps the sheet expanded.
 */
package app.dialog2;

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

import java.util.Objects;

import app.collections.ActionClickListener;

public class ReportReasonDialog extends AppBottomSheet {

    public static final int DEFAULT_TAG = 0;

    public interface ReasonCallback{

        void onReasonSelected(String reason);

        /** The same as onReasonSelected, under the name the send button calls. */
        default void onReasonSubmitted(String reason) {
            onReasonSelected(reason);
        }
    }

    /**
     * When non-empty, replaces the save button's label from the layout; null or empty keeps the
     * layout's text.
     */
    public String reasonText ="";
    public ReasonCallback callback;

    public TextView titleView;

    public TextInputLayout inputLayout;

    public EditText inputEdit;

    public Button cancelButton;

    public Button saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_report_reason, container, false);

        Dialog dialog = getDialog();
        // Throws NullPointerException at once when the fragment has no dialog, before getWindow is
        // called.
        Objects.requireNonNull(dialog);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        titleView = view.findViewById(R.id.textViewTitle);
        inputLayout = view.findViewById(R.id.layoutInput);
        // getEditText returns the field inside the TextInputLayout, or null if the layout holds
        // none.
        inputEdit = inputLayout.getEditText();
        cancelButton = view.findViewById(R.id.buttonCancel);
        saveButton = view.findViewById(R.id.buttonYes);


        String title = getString( R.string.label_report_title );
        titleView.setText(title);

        // Sets only the button label, e.g. a reasonText of Send report makes the save button read
        // Send report. Any exception here is swallowed.
        try {
            if (reasonText != null && !reasonText.isEmpty())
                saveButton.setText(reasonText);
        }catch (Exception ex){}

        //button click listeners
        cancelButton.setOnClickListener(new DrawerClickListener(0, this));
        saveButton.setOnClickListener(new ActionClickListener(1, this));

    }

    /**
     * A report that the server refused: the sheet stays open with the error under the input, so
     * the reason can be sent again.
     */
    public void showError() {
        // Needs onViewCreated to have run first, since inputLayout is null until then and this
        // call would throw NullPointerException.
        inputLayout.setError(getString(R.string.error_unknown));
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = requireView();
        View parent = (View) view.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
