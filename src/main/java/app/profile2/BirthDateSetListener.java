package app.profile2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.eltelor.presentation.profile.user.ProfileEditActivity;

import app.ui.listeners.DateSetListener;

/**
 * The birthday picker's listener as app.dialog.ReportClickListener builds it: the chosen date goes
 * into the edit form's birthday field, as with DateSetListener.
 */
public final class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final DateSetListener delegate;

    public BirthDateSetListener(ProfileEditActivity activity) {
        delegate = new DateSetListener(activity);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        delegate.onDateSet(datePicker, year, month, day);
    }
}
