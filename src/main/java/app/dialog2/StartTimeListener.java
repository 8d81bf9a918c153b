/*
 * Takes the start time chosen in a SleepModeDialog picker, shows it in startInput (22 shows as
 * 22:00) and keeps it in maxSleepHour until save; the minutes are ignored.
 */
package app.dialog2;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class StartTimeListener implements TimePickerDialog.OnTimeSetListener {

    public final SleepModeDialog dialog;

    public StartTimeListener(SleepModeDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onTimeSet(TimePicker picker, int hour, int min) {

        dialog.startInput.setText(hour + ":00");

        dialog.maxSleepHour = hour;
    }
}
