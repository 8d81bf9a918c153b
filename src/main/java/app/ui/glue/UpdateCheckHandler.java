/*
 * Success listener for an app update query. It starts an immediate update on HomeActivity when one
 * is available and allowed and the last prompt was at least ten days ago, and it records the
 * prompt time in the app preferences.
 */
package app.ui.glue;

import android.content.SharedPreferences;

import com.eltelor.presentation.home.HomeActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.Calendar;

import app.ui.BaseActivity;

public final class UpdateCheckHandler
        implements OnSuccessListener {
    public final BaseActivity target;

    public UpdateCheckHandler(BaseActivity target) {
        this.target = target;
    }

    @Override
    public final void onSuccess(Object update) {
        HomeActivity activity = (HomeActivity) target;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) update;

        Calendar now = Calendar.getInstance();
        Calendar lastCheck = Calendar.getInstance();
        long lastCheckMillis = activity.appPreferences.prefs.getLong(
                "com.eltelor.KEY_UPDATE_APP_LATEST_TIMESTAMP", 0);

        if (lastCheckMillis != 0) {
            lastCheck.setTimeInMillis(lastCheckMillis);
        }

        // No stored timestamp gives an elapsed of 0, which counts as due.
        long elapsed = lastCheckMillis != 0
                ? now.getTimeInMillis() - lastCheck.getTimeInMillis()
                : 0;

        // 864000000 ms is 10 days; for example, a prompt 9 days ago blocks the update, and one 10
        // days ago lets it through.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
                && (elapsed >= 864000000L || elapsed == 0)) {

            // The timestamp is committed before the flow starts, so a failed start still waits
            // another ten days.
            SharedPreferences.Editor editor = activity.appPreferences.prefs.edit();
            editor.putLong(
                    "com.eltelor.KEY_UPDATE_APP_LATEST_TIMESTAMP",
                    Calendar.getInstance().getTimeInMillis());
            editor.commit();

            try {
                activity.configClient.startUpdateFlow(appUpdateInfo, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
