/*
 * Writes the date picked in the birthday dialog into ProfileEditActivity.birthdayInput as
 * day/month/year.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.eltelor.presentation.profile.user.ProfileEditActivity;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final ProfileEditActivity activity;

    public DateSetListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months run from 0 to 11, hence month + 1. There is no zero padding, so month
        // 0 prints as 1.
        activity.birthdayInput.setText(day + "/" + (month + 1) + "/" + year);
        activity.birthdayInput.clearFocus();
    }
}
