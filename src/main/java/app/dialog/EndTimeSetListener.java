/*
 * Writes the chosen end hour back into a SleepModeDialog when its time picker confirms.
 */
package app.dialog;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final SleepModeDialog dialog;

    public EndTimeSetListener(SleepModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        String period;
        if (hourOfDay >= 0 && hourOfDay < 12) {
            period = "AM";
        }
        else {
            period = "PM";
        }
        // Minutes are not zero-padded and the hour stays in 24-hour form, so 22:05 shows as "22:5
        // PM". Only the hour is kept in maxSleepHour.
        dialog.endTimeInput.setText(hourOfDay + ":" + minute + " " + period);
        dialog.maxSleepHour = hourOfDay;
    }
}
