package app.dialog2;

import android.app.TimePickerDialog;
import android.view.View;

/**
 * Click on the sleep sheet's end field: opens the end-hour picker. It was kind 1 of the merged
 * app.collections.ClickDispatcher, which keeps the built kinds.
 */
public final class EndTimeClickListener implements View.OnClickListener {
    public final Object target;

    public EndTimeClickListener(SleepModeDialog target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        SleepModeDialog dialog = (SleepModeDialog) target;
        int hour = dialog.endTime.getHour();
        // The picker starts at the current end hour with minute 0, in 24-hour mode.
        new TimePickerDialog(dialog.n(), new EndTimeListener(dialog), hour, 0, true).show();
    }
}
