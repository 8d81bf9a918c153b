package app.dispatch;

import android.content.SharedPreferences;

import com.eltelor.presentation.home.HomeActivity;

import java.util.Calendar;

/**
 * Shows the in-app update prompt when an update is available, at most once every ten days. The
 * app-update success listener (uc.f_2) of the merged CallbackDispatcher: a listener of another app
 * version (a HomeActivity with an appUpdateManager field); no code in the checkout registers it, so
 * it stands here, out of the build.
 */
public final class AppUpdatePromptListener implements uc.f_2 {
    public final Object host;

    public AppUpdatePromptListener(Object host) {
        this.host = host;
    }

    @Override
    public void e(Object data) {
        HomeActivity activityRef = (HomeActivity) host;

        ge.a_2 appUpdateInfo = (ge.a_2) data;

        Calendar updateTimestampCalendar = Calendar.getInstance();
        Calendar latestUpdateTimestampCalendar = Calendar.getInstance();

        //latest update time
        long diff;
        // 0 means no prompt time was stored yet. diff then stays 0, which counts as due. A clock
        // set back gives a negative diff, which holds the prompt until the stored time is ten days
        // past.
        long latestUpdateInMillis = activityRef.prefs.preferences.getLong("com.eltelor.KEY_UPDATE_APP_LATEST_TIMESTAMP", 0L);
        if (latestUpdateInMillis != 0L) {
            latestUpdateTimestampCalendar.setTimeInMillis(latestUpdateInMillis);
            diff = updateTimestampCalendar.getTimeInMillis() - latestUpdateTimestampCalendar.getTimeInMillis();
        } else {
            diff = 0L;
        }

        boolean updateAvailable = appUpdateInfo.a == 2 &&
                appUpdateInfo.a(ge.c_2.c()) != null;

        // 864000000 ms is 10 × 24 × 60 × 60 × 1000.
        if (updateAvailable && (diff >= 864000000L || diff == 0L)) {
            //the update alert box is shown at most once every ten days
            SharedPreferences.Editor editor = activityRef.prefs.preferences.edit();
            Calendar c = Calendar.getInstance();
            // The timestamp is saved before appUpdateManager.b runs, so a call that throws still
            // starts a new ten-day window. commit() writes synchronously.
            editor.putLong("com.eltelor.KEY_UPDATE_APP_LATEST_TIMESTAMP", c.getTimeInMillis());
            editor.commit();

            try {
                activityRef.appUpdateManager.b(appUpdateInfo, activityRef);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
