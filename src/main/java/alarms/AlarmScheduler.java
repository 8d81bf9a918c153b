/*
 * Schedules and cancels exact AlarmManager alarms for WorkManager work specs, keyed by a per-spec
 * integer system id kept in the work database. scheduleAlarm reuses the id already recorded for a
 * spec, or takes a fresh one from a persisted counter and records it, then calls setExactAlarm.
 * cancelAlarm and setExactAlarm both build the PendingIntent from that id as request code plus the
 * intent from a_2.a, so the same id and spec are needed to reach an alarm again.
 */
package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.a_2;

import worklog.Logger2;

import workimpl.WorkManagerImpl;

import workmodel.Preference;
import workmodel.PreferenceDao;
import workmodel.PreferenceDaoBase;
import workmodel.SystemIdInfo;
import workmodel.SystemIdInfoDao;

import workutils.WorkManagerLock;

public final class AlarmScheduler {
    public static final String TAG = Logger2.makeTag("Alarms");

    public static void scheduleAlarm(Context context, WorkManagerImpl workManager, String workSpecId, long triggerAt) {
        WorkDatabase workDatabase = workManager.workDatabase;
        SystemIdInfoDao systemIdInfoDao = (SystemIdInfoDao) workDatabase.k();
        SystemIdInfo info = systemIdInfoDao.getSystemIdInfo(workSpecId);
        if (info != null) {
            // A spec that already has an id keeps it: any alarm registered under it is cancelled
            // before the new trigger time is set.
            cancelAlarm(context, workSpecId, info.systemId);
            setExactAlarm(context, workSpecId, info.systemId, triggerAt);
        } else {
            // The class-wide lock below stops two callers in this process from reading the same
            // counter value and so handing out the same alarm id.
            int alarmId;
            // Synchronized block for getting a unique ID for the new alarm.
            synchronized (WorkManagerLock.class) {
                workDatabase.c();
                try {
                    Long nextAlarmManagerId = ((PreferenceDao) workDatabase.j()).getLongValue("next_alarm_manager_id");
                    if (nextAlarmManagerId != null) {
                        alarmId = nextAlarmManagerId.intValue();
                    } else {
                        alarmId = 0;
                    }
                    // Stores the id the next caller will get, wrapping to 0 after
                    // Integer.MAX_VALUE; a stored 41 yields alarmId 41 and saves 42, and an absent
                    // value yields 0 and saves 1.
                    int nextId = alarmId == Integer.MAX_VALUE ? 0 : alarmId + 1;
                    PreferenceDaoBase j = workDatabase.j();
                    Preference p = new Preference("next_alarm_manager_id", nextId);
                    ((PreferenceDao) j).insertPreference(p);
                    workDatabase.h();
                } finally {
                    workDatabase.f();
                }
            }

            // Create a record for this alarm ID.
            info = new SystemIdInfo(workSpecId, alarmId);
            // Recording the id lets a later scheduleAlarm find the spec's alarm and cancel it.
            systemIdInfoDao.insertSystemIdInfo(info);
            setExactAlarm(context, workSpecId, alarmId, triggerAt);
        }
    }

    /**
     * Cancels an already scheduled alarm.
     *
     * @param context The {@link Context}
     * @param workSpecId The WorkSpec id
     * @param alarmId The AlarmManager id for the alarm we're cancelling
     */
    public static void cancelAlarm(Context context, String workSpecId, int alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE makes getService return null when no matching PendingIntent exists, so an
        // alarm that was never set is skipped rather than created just to be cancelled.
        int flag = PendingIntent.FLAG_NO_CREATE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                a_2.a(context, workSpecId),
                flag);
        if (pendingIntent != null && alarmManager != null) {
            Logger2.get().log(TAG, String.format(
                    "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
                    workSpecId,
                    alarmId));
            // Cancel the AlarmManager alarm.
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void setExactAlarm(Context context, String workSpecId, int alarmId, long triggerAt) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                a_2.a(context, workSpecId),
                flag);
        if (alarmManager != null) {
            // RTC_WAKEUP reads triggerAt as wall-clock milliseconds since the epoch and wakes the
            // device; FLAG_UPDATE_CURRENT above reuses any PendingIntent with the same id and
            // intent. Without an AlarmManager nothing is scheduled and no error is raised.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }
}
