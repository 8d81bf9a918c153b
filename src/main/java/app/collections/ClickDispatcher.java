package app.collections;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;

import app.dialog2.EndTimeListener;
import app.dialog2.SleepModeDialog;
import app.navigation.Navigator;

import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.signup.SignUpEmailActivity;

/**
 * Click handler for several screens. kind picks the action and fixes the type target must have: 0
 * a CollectionsFormFragment, 1 a SleepModeDialog, anything else a NotificationsActivity. A
 * mismatched target fails the cast on click.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                CollectionsFormFragment fragment = (CollectionsFormFragment) target;
                CollectionFormDialog dialog = new CollectionFormDialog();
                Bundle bundle = new Bundle();
                // The user name starts empty, so the dialog opens with a blank field.
                bundle.putString("com.example.hmo.bns.KEY_USER_NAME", "");
                dialog.setArguments(bundle);
                dialog.show(fragment.getChildFragmentManager(), dialog.getClass().getCanonicalName());
                return;
            }
            case 1: {
                SleepModeDialog dialog = (SleepModeDialog) target;
                int hour = dialog.endTime.getHour();
                // The picker starts at the current end hour with minute 0, in 24-hour mode.
                new TimePickerDialog(dialog.n(), new EndTimeListener(dialog), hour, 0, true).show();
                return;
            }
            default: {
                NotificationsActivity activity = (NotificationsActivity) target;
                Navigator.start(activity, SignUpEmailActivity.class);
                return;
            }
        }
    }
}
