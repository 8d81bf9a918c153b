/*
 * Saves the sleep hours chosen in a SleepModeDialog: writes maxSleepHour and minSleepHour to its
 * preferences, then starts SaveSleepTask.
 */
package app.dialog2;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import app.settings3.NotificationSettings;

public final class SaveSleepClickListener implements View.OnClickListener {

    public final SleepModeDialog owner;

    public SaveSleepClickListener(SleepModeDialog owner) {

        super();

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        SleepModeDialog sleepModeDialog = owner;

        NotificationSettings maxSettings = sleepModeDialog.sleepPrefs;
        int maxHour = sleepModeDialog.maxSleepHour;
        // Two separate edits, each committed synchronously on the click thread, so both hours are
        // stored before the task starts.
        SharedPreferences.Editor maxEditor = maxSettings.preferences.edit();
        maxEditor.putInt("com.eltelor.KEY_MAX_SLEEP_TIME", maxHour);
        maxEditor.commit();

        NotificationSettings minSettings = sleepModeDialog.sleepPrefs;
        int minHour = sleepModeDialog.minSleepHour;
        SharedPreferences.Editor minEditor = minSettings.preferences.edit();
        minEditor.putInt("com.eltelor.KEY_MIN_SLEEP_TIME", minHour);
        minEditor.commit();

        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
        // on the default serial executor.
        sleepModeDialog.new SaveSleepTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
