/*
 * Takes the end time chosen in a SleepModeDialog's picker, shows the hour in endInput and keeps it
 * in minSleepHour until save; the minutes are ignored.
 */
package app.dialog2;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class EndTimeListener implements TimePickerDialog.OnTimeSetListener {

    public final SleepModeDialog dialog;

    public EndTimeListener(SleepModeDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onTimeSet(TimePicker picker, int hour, int min) {

        dialog.endInput.setText(hour + ": 00");

        dialog.minSleepHour = hour;
    }
}
