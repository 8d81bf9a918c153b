/*
 * Dispatches a click on kind: 0 opens the start-time picker of a SleepModeDialog, 1 launches a
 * sign-in intent built from GoogleSignInOptions in a NotificationsActivity, and any other kind
 * sends a PostingActivity back.
 */
package app.dialog2;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.posting.PostingActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.utils.DialogHelper;

public final class SleepRangeClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public SleepRangeClickListener( int kind, Object target) {

        this.kind = kind;

        this.target = target;
    }

    @Override
    public void onClick( View view ) {

        switch ( kind ) {

            case 0: {

                SleepModeDialog sleepModeDialog = (SleepModeDialog) this . target;

                // The picker starts at the stored KEY_MIN_SLEEP_TIME hour, default 7, with minute
                // 0 and a 24-hour clock, and the chosen time goes to StartTimeListener.
                int hour = sleepModeDialog.sleepPrefs.preferences.getInt("com.eltelor.KEY_MIN_SLEEP_TIME", 7);

                new TimePickerDialog(sleepModeDialog.n(), new StartTimeListener(sleepModeDialog), hour, 0, true).show();

                break;
            }

            case 1: {

                NotificationsActivity notificationsActivity = ( NotificationsActivity ) this .target;

                GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.I);
                builder.c(notificationsActivity.getString(R.string.default_web_client_id));
                builder.b();
                GoogleSignInOptions options = builder.a();

                Intent signInIntent = new sc.a_2(notificationsActivity, options).e();

                // The sign-in dialog is dismissed before the new screen opens, and the result
                // comes back to the activity under request code 9001.
                DialogHelper.dismiss(notificationsActivity.signInDialog);

                notificationsActivity.startActivityForResult(signInIntent, 9001);

                break;
            }

            default: {

                // Every kind other than 0 and 1 lands here.
                PostingActivity postingActivity = ( PostingActivity ) this .target;

                postingActivity.onBackPressed();

                break;
            }
        }
    }
}
