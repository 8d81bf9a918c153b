/*
 * Dialog fragment that lets the user pick a poll duration as days, hours and minutes. onCreate
 * reads the starting duration from the fragment arguments, and onCreateDialog builds a custom
 * window, splits that duration across three number pickers and wires the buttons. Set goes to
 * PostingClickListener, which sums the pickers and hands the result to the posting screen; Cancel
 * goes to DialogClickListener, which dismisses.
 */
package ui.posting;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;

import app.dialog2.AppDialogFragment;

import com.eltelor.R;

public class PollDurationDialog extends AppDialogFragment {
    public static final int DEFAULT_ACTION;
    public NumberPicker dayPicker;
    public long durationMillis;
    public NumberPicker hourPicker;
    public NumberPicker minutePicker;
    public View setButton;
    public View cancelButton;
    /**
     * Must be set before Set is pressed; while it is null the Set click commits nothing.
     */
    public PollDurationDialog.PollDurationListener listener;

    public PollDurationDialog() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments, durationMillis stays 0 and all three pickers start at 0.
            this.durationMillis = arguments.getLong("com.example.hmo.bns.KEY_POLL_DURATION");
        }

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.windowAnimations = R.style.Eltelor_DialogAnimation_SlideUpDown;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().requestFeature(1);
        dialog.getWindow().setFlags(1024, 1024);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().requestFeature(1);
        dialog.setContentView(R.layout.dialog_poll_duration_picker);
        this.dayPicker = dialog.findViewById(R.id.vNPDays);
        this.hourPicker = dialog.findViewById(R.id.vNPHours);
        this.minutePicker = dialog.findViewById(R.id.vNPMinutes);
        this.setButton = dialog.findViewById(R.id.vSet);

        this.cancelButton = dialog.findViewById(R.id.vCancel);
        // Days run 0 to 7, hours 0 to 23 and minutes 0 to 59.
        this.dayPicker.setMinValue(0);
        this.dayPicker.setMaxValue(7);
        this.hourPicker.setMinValue(0);
        this.hourPicker.setMaxValue(23);
        this.minutePicker.setMinValue(0);
        this.minutePicker.setMaxValue(59);
        // Seconds are dropped. For example 90,000,000 ms gives 1 day, 25 % 24 = 1 hour and 1,500 %
        // 60 = 0 minutes.
        long duration = this.durationMillis;
        long days = duration / (long) (24 * 1000 * 60 * 60);
        long hours = duration / (long) (1000 * 60 * 60) % 24L;
        long minutes = duration / (long) 60000 % 60L;
        this.dayPicker.setValue((int) days);
        this.hourPicker.setValue((int) hours);
        this.minutePicker.setValue((int) minutes);
        this.setButton.setOnClickListener(new PostingClickListener(0, this));
        this.cancelButton.setOnClickListener(new DialogClickListener(0, this));
        return dialog;
    }

    public interface PollDurationListener {
    }

    static {
        // Read by DialogClickListener's case 0.
        DEFAULT_ACTION = 0;
    }
}
