/*
 * Runs as a WorkManager job that shows at most one headline notification per run. The evening one
 * fires during hours 19 to 21 and the morning one during hours 7 to 9, each at most once per 24
 * hours. doWork creates the channel, reads the DayUsage row for the current day and hour, and
 * checks the last-shown times before calling showEveNotification or showMorningNotification. Both
 * methods fetch the text through SocialApi, post it through showNotification and store a new
 * timestamp. The morning path also queues WeatherNotificationWorker 15 minutes later.
 */
package com.eltelor.worker;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.eltelor.R;
import api.SocialApi;
import app.model.ElteLorResponse;
import app.model.DayUsage;
import app.notification2.NotificationChannels;
import app.settings.AppPreferences;
import com.eltelor.presentation.home.HomeActivity;

import app.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import log.Logger;

import app.notification.model.NotificationChannelSettings;

public class HeadlinesNotificationWorker extends Worker {

    /**
     * Its prefs hold the last morning and evening notification times in milliseconds; the show
     * methods write them and doWork reads them.
     */
    public final AppPreferences settings;

    public HeadlinesNotificationWorker(@NonNull Context ctx, @NonNull WorkerParameters params) {
        super(ctx, params);
        settings = AppPreferences.getInstance(ctx);
    }

    public final void showEveNotification() {
        Logger.log("HeadlinesNotificationWorker: showEveNotification");
        Context context = getApplicationContext();
        ElteLorResponse result = SocialApi.getHeadlineNotification(context);
        // Status 2 leaves both the notification and the timestamp unchanged, so a later run inside
        // the same window tries again.
        if (result.status == 2) {
            return;
        }
        String body = (String) result.data;
        // An empty headline falls back to a built-in label.
        if (body.isEmpty())
            body = context.getString(R.string.label_eve_headline);
        // ID 200 keeps evening notifications apart from morning (100) and weather (300); a new
        // evening one replaces the old one.
        showNotification(200, body);
        // commit writes synchronously, so the timestamp is stored before the worker returns.
        settings.prefs.edit()
                .putLong(
                        "com.eltelor.KEY_LAST_EVE_NOTIF",
                        Calendar.getInstance().getTimeInMillis()
                ).commit();
    }

    public final void showMorningNotification() {
        Context context = getApplicationContext();
        ElteLorResponse result = SocialApi.getHeadlineNotification(context);
        if (result.status == 2) {
            return;
        }
        String body = (String) result.data;
        if (body.isEmpty())
            body = context.getString(R.string.label_morning_headline);
        showNotification(100, body);
        settings.prefs.edit()
                .putLong(
                        "com.eltelor.KEY_LAST_MORNING_NOTIF",
                        Calendar.getInstance().getTimeInMillis()
                ).commit();
        // Enqueue weather notification time
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(WeatherNotificationWorker.class)
                .setInitialDelay(1000 * 60 * 15, TimeUnit.MILLISECONDS)
                .build();
        // The request waits 1000 * 60 * 15 = 900000 ms, so the weather notification follows the
        // morning one by 15 minutes; only the morning path queues it.
        WorkManagerImpl.getInstance(getApplicationContext())
                .enqueue(Collections.singletonList(request));
    }

    public final void showNotification(int id, @NonNull String body) {
        Intent resultIntent = new Intent(getApplicationContext(), HomeActivity.class);
        resultIntent.putExtra("com.example.hmo.bns.KEY_TAB", 2);
        Context context = getApplicationContext();
        ArrayList<Intent> intentList = new ArrayList<>();
        intentList.add(resultIntent);
        if (intentList.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intents = intentList.toArray(new Intent[0]);
        // These flags on the first intent make a tap start HomeActivity in a fresh task, clearing
        // any existing one.
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // Morning and evening share request code 2, so with FLAG_UPDATE_CURRENT the newest extras
        // replace the older ones on the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, 2,
                intents,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                null);

        // The channel id must match the one doWork creates before any show method runs.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                getApplicationContext(),
                "com.eltelor.Worker.Headlines"
        );
        mBuilder.setColor(Color.RED);
        mBuilder.setContentTitle(getApplicationContext().getString(R.string.app_name));
        mBuilder.setContentText(body);
        mBuilder.setAutoCancel(true);
        mBuilder.setSmallIcon(R.drawable.ic_logo_notif);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();

        NotificationManagerCompat n = NotificationManagerCompat.from(getApplicationContext());
        n.notify(id, notification);
    }

    @NonNull
    @Override
    public final Result doWork() {
        Logger.log("HeadlinesNotificationWorker: doWork");
        NotificationChannelSettings channelSettings = new NotificationChannelSettings();
        channelSettings.channelId = "com.eltelor.Worker.Headlines";
        channelSettings.channelName = "Notification for headlines";
        channelSettings.importance = 2;
        channelSettings.lockScreenVisibility = 2;
        NotificationChannels.createChannel(getApplicationContext(), channelSettings);
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK (1 for Sunday to 7) and HOUR_OF_DAY (0 to 23) become the query arguments.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int now = calendar.get(Calendar.HOUR_OF_DAY);
        String[] whereArgs = new String[]{String.valueOf(day), String.valueOf(now)};
        DayUsage du = null;
        try (Cursor c = DatabaseHelper.database.query(
                "DayUsage",
                null,
                "day = ? AND hour_start = ?",
                whereArgs,
                null,
                null,
                "duration DESC"
        )) {
            // Only the first row is read, which is the one with the longest total duration.
            if (c.moveToNext()) {
                int hourStart = c.getInt(c.getColumnIndexOrThrow("hour_start"));
                int hourEnd = c.getInt(c.getColumnIndexOrThrow("hour_end"));
                int numberOfDays = c.getInt(c.getColumnIndexOrThrow("number_of_days"));
                int duration = c.getInt(c.getColumnIndexOrThrow("duration"));
                // The total duration is averaged over number_of_days; a day count of zero throws,
                // the catch prints it and du stays null.
                duration = duration / numberOfDays;
                // The query already requires hour_start = now, so hourStart equals now for any row
                // read here.
                if (hourStart <= now || now <= hourEnd) {
                    du = new DayUsage(day, hourStart, hourEnd, duration);
                }
            }
        } catch (Exception e) {e.printStackTrace(); }
        // A missing timestamp reads as 0, which the checks below treat as never shown.
        long lastMorning = settings.prefs.getLong("com.eltelor.KEY_LAST_MORNING_NOTIF", 0);
        long diffMorning = calendar.getTimeInMillis() - lastMorning;
        long lastEve = settings.prefs.getLong("com.eltelor.KEY_LAST_EVE_NOTIF", 0);
        long diffEve = calendar.getTimeInMillis() - lastEve;
        // Worked example: at 20:00, with the last evening notification 30 hours ago, diffEve is
        // 108000000 > 86400000, so it is shown; at 23 hours ago (82800000) nothing is shown.
        if (now >= 19 && now <= 21
                && (lastEve == 0 || diffEve > (1000 * 60 * 60 * 24))
                && (du == null || du.hourStart == now)
        ) {
            showEveNotification();
        } else if (now >= 7 && now <= 9
                && (lastMorning == 0 || diffMorning > (1000 * 60 * 60 * 24))
                && (du == null || du.hourStart == now)
        ) {
            showMorningNotification();
        }
        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }
}
