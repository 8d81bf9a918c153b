/*
 * Handles clicks for two screens by kind. Kind 0 opens a birthday DatePickerDialog on
 * ProfileEditActivity, capped so that the latest selectable day is 13 years before today. Any
 * other kind shows a PictureSourceSheet from FormTicketFragment's child fragment manager. The
 * chosen date reaches birthdayInput through DateSetListener.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.profile.user.ProfileEditActivity;
import com.eltelor.presentation.support.ticket.FormTicketFragment;

import java.util.Calendar;

import app.dialog2.PictureSourceSheet;

public final class DatePickerClick implements View.OnClickListener {

    /**
     * 0 requires target to be a ProfileEditActivity, and any other value a FormTicketFragment; a
     * mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DatePickerClick(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ProfileEditActivity activity = (ProfileEditActivity) target;
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                // The dialog opens on today's date and is kept in activity.birthdayDialog,
                // replacing any earlier one.
                activity.birthdayDialog = new DatePickerDialog(activity, new DateSetListener(activity), year, month, day);
                activity.birthdayDialog.getDatePicker().getTouchables().get(0).performClick();
                // users must be at least 13 years old
                Calendar maxDate = Calendar.getInstance();
                maxDate.add(Calendar.YEAR, -13);
                activity.birthdayDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                activity.birthdayDialog.show();
                // Buttons are recoloured only after show(), since AlertDialog.getButton returns
                // null until the dialog has been created. Any failure here is swallowed, so the
                // dialog stays open with its default colours.
                try {
                    activity.birthdayDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                    activity.birthdayDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                } catch (Exception ignored) {}
                return;
            }
            default: {
                FormTicketFragment fragment = (FormTicketFragment) target;
                new PictureSourceSheet().showSheet(fragment.getChildFragmentManager());
                return;
            }
        }
    }
}
