/*
 * Schedules exact alarms for work items through AlarmManager, keyed by a per-work system id.
 * setAlarm reuses the id already stored for a work spec, cancelling and rescheduling its alarm, or
 * else allocates a new id from a counter preference, records the mapping and schedules. The system
 * id is the PendingIntent request code, so cancel and schedule build matching intents for the same
 * work spec.
 */
package work.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.CommandHandler;

import work.Logger;

import workmanager.CityFeed;

import workmodel.Preference;
import workmodel.PreferenceDao;
import workmodel.PreferenceDaoImpl;
import workmodel.SystemIdInfo;
import workmodel.SystemIdInfoDaoImpl;

import workutils.IdGenerator;

public final class AlarmScheduler {
    public static final String TAG;

    public static void cancelAlarm(Context context, String workSpecId, int systemId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // API 23 and above get a different flags value for the same request.
        int flags = Build.VERSION.SDK_INT >= 23 ? 603979776 : 536870912;
        PendingIntent pendingIntent = PendingIntent.getService(context, systemId,
                CommandHandler.a(context, workSpecId), flags);
        // Cancelling happens only when getService returned an intent and the alarm service exists.
        if (pendingIntent != null && alarmManager != null) {
            Logger.get().debug(TAG,
                    String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", workSpecId,
                    Integer.valueOf(systemId)));
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void scheduleAlarm(Context context, String workSpecId, int systemId, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        int flags = Build.VERSION.SDK_INT >= 23 ? 201326592 : 134217728;
        PendingIntent pendingIntent = PendingIntent.getService(context, systemId,
                CommandHandler.a(context, workSpecId), flags);
        // Without the alarm service the call does nothing and no error surfaces.
        if (alarmManager != null) {
            alarmManager.setExact(0, triggerAtMillis, pendingIntent);
        }
    }

    public static void setAlarm(Context context, CityFeed cityFeed, String workSpecId, long triggerAtMillis) {
        WorkDatabase workDatabase = cityFeed.database;
        SystemIdInfoDaoImpl systemIdInfoDao = (SystemIdInfoDaoImpl) workDatabase.k();
        SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(workSpecId);
        if (systemIdInfo != null) {
            cancelAlarm(context, workSpecId, systemIdInfo.systemId);
            scheduleAlarm(context, workSpecId, systemIdInfo.systemId, triggerAtMillis);
            return;
        }
        int systemId;
        // Locking on IdGenerator.class serialises id allocation among callers in this process that
        // take the same lock.
        synchronized (IdGenerator.class) {
            workDatabase.c();
            try {
                Long storedId = ((PreferenceDaoImpl) workDatabase.j()).getLongValue("next_alarm_manager_id");
                int nextId = 0;
                int currentId = storedId != null ? storedId.intValue() : 0;
                // The counter wraps: a stored 5 gives this alarm id 5 and stores 6, a missing
                // value gives id 0 and stores 1, and Integer.MAX_VALUE gives that id and stores 0.
                if (currentId != Integer.MAX_VALUE) {
                    nextId = currentId + 1;
                }
                PreferenceDao preferenceDao = workDatabase.j();
                Preference preference = new Preference("next_alarm_manager_id", nextId);
                ((PreferenceDaoImpl) preferenceDao).insertPreference(preference);
                workDatabase.h();
                systemId = currentId;
            } finally {
                // This call sits in finally, so it runs whether or not the read and insert above
                // threw.
                workDatabase.f();
            }
        }
        systemIdInfoDao.insertSystemIdInfo(new SystemIdInfo(workSpecId, systemId));
        scheduleAlarm(context, workSpecId, systemId, triggerAtMillis);
    }

    static {
        String tag = Logger.tagWithPrefix("Alarms");
        TAG = tag;
    }
}
