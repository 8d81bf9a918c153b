/*
 * Runs as a WorkManager job, which the headline worker queues after its morning notification. It
 * checks weather data through SocialApi and, when the call returns a status other than 0 or 2,
 * posts a notification that opens WeatherActivity for a logged-in user.
 */
package com.eltelor.worker;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.eltelor.R;
import api.SocialApi;
import app.model.ElteLorResponse;
import app.model.City;
import app.model.User;
import app.notification2.NotificationChannels;
import com.eltelor.presentation.city.weather.WeatherActivity;

import java.util.ArrayList;

import app.notification.model.NotificationChannelSettings;

public class WeatherNotificationWorker extends Worker {

    public WeatherNotificationWorker(@NonNull Context ctx, @NonNull WorkerParameters params) {
        super(ctx, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        Context context = getApplicationContext();
        int status;
        ElteLorResponse br = SocialApi.getWeatherCity(
                context, 0, true);
        // The status alone decides the outcome; 0 and 2 end the run without creating a channel or
        // notifying.
        status = br.status;
        if (!(status == 2 || status == 0)) {
            NotificationChannelSettings settings = new NotificationChannelSettings();
            settings.channelId = "com.eltelor.Worker.Weather";
            settings.channelName = "Notification for Weather";
            settings.importance = 2;
            settings.lockScreenVisibility = 2;
            // The channel is created even when no user is logged in, so it exists before any
            // notify call.
            NotificationChannels.createChannel(getApplicationContext(), settings);
            if (User.isLoggedIn(getApplicationContext())) {
                Context ctx = getApplicationContext();
                Intent intent = new Intent(ctx, WeatherActivity.class);
                // A City with id 0 goes under KEY_CITY, together with KEY_START 2, as the extras
                // WeatherActivity is started with.
                City city = new City();
                city.id = 0;
                intent.putExtra("com.example.hmo.bns.KEY_CITY", city);
                intent.putExtra(
                        "com.example.hmo.bns.KEY_START",
                        2
                );
                ArrayList<Intent> intentList = new ArrayList<>();
                intentList.add(intent);
                if (intentList.isEmpty()) {
                    throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
                }
                Intent[] intents = intentList.toArray(new Intent[0]);
                // These flags start WeatherActivity in a fresh task and clear any existing one
                // when the notification is tapped.
                intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                // Request code 2 is also used by the headline notifications, but the target
                // activity differs, so the two PendingIntents stay separate.
                PendingIntent pendingIntent = PendingIntent.getActivities(
                        getApplicationContext(),
                        2,
                        intents,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT,
                        null);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                        getApplicationContext(),
                        "com.eltelor.Worker.Weather"
                );
                mBuilder.setColor(Color.RED);
                mBuilder.setContentTitle(getApplicationContext().getString(R.string.app_name));
                mBuilder.setContentText(getApplicationContext().getString(R.string.label_checkout_weather));
                mBuilder.setAutoCancel(true);
                mBuilder.setSmallIcon(R.drawable.ic_logo_notif);
                mBuilder.setContentIntent(pendingIntent);
                Notification notification = mBuilder.build();

                NotificationManagerCompat n = NotificationManagerCompat.from(ctx);
                // ID 300 keeps it apart from headline IDs 100 and 200; a later weather
                // notification replaces this one.
                n.notify(300, notification);
            }
        }
        // Returns success in every case, so a failed weather call is not retried by WorkManager.
        return Result.success();
    }
}
