/*
 * Registers notification channels from NotificationChannelSettings on API 26 and later; below
 * that, no channel is created. createChannels makes a sounding channel and a silent channel from
 * one settings object, createChannel makes a single channel under the settings' id, and
 * createStatusChannel makes one fixed channel. The two settings-based methods map importance the
 * same way, add vibration and lights only when they are set, and hand each channel to
 * NotificationManager.
 */
package app.notification2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;

import app.logging.Logger2;
import app.notification.model.NotificationChannelSettings;

public final class NotificationChannels {
    public static void createChannels(Context context, NotificationChannelSettings settings) {
        // Two passes: pass 1 makes channelId+"sound", and pass 2 makes channelId+"no_sound" with
        // "(No Sound)" added to the name. For example, id "news" gives "newssound" and
        // "newsno_sound".
        for (int soundLevel = 1; soundLevel <= 2; soundLevel++) {
            Logger2.debug("createChannel-type: %s", settings);
            Logger2.debug("createChannel-settings: %s", settings);
            String id = settings.channelId + (soundLevel == 2 ? "no_sound" : "sound");
            String name = settings.channelName;
            if (soundLevel == 2) {
                name = name + "(No Sound)";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                int importance = settings.importance;
                // 0 means unset (a missing settings key) and becomes 3, the default importance; an
                // importance of 1 is raised to 2 just below.
                if (importance == 0) {
                    importance = 3;
                }

                int channelImportance = importance;
                if (channelImportance == 1) {
                    // 1 is min importance
                    channelImportance = 2;
                }
                NotificationChannel channel = new NotificationChannel(id, name, channelImportance);
                channel.setDescription(settings.channelDesc);
                channel.setLockscreenVisibility(settings.lockScreenVisibility);

                try {
                    // A null vibration array throws on length and is caught, so the channel keeps
                    // its default vibration.
                    if (settings.vibration.length > 0) {
                        channel.enableVibration(true);
                        channel.setVibrationPattern(settings.vibration);
                    }
                } catch (Exception e) {
                    // ignored
                }
                int soundLevelChannel = settings.sound;
                AudioAttributes attr = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                // Only the first pass gets sound, and only when sound is 1 or 3. For example,
                // sound 2 leaves both channels silent.
                if (soundLevel == 1 && (soundLevelChannel == 1 ||
                        soundLevelChannel == 3)) {
                    channel.setSound(settings.ringtone, attr);
                } else {
                    channel.setSound(null, null);
                }

                // -1 marks that no light colour was given.
                if (settings.light != -1) {
                    channel.enableLights(true);
                    channel.setLightColor(settings.light);
                }

                Logger2.debug("createChannel-channel: %s", channel);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    public static void createChannel(Context context, NotificationChannelSettings settings) {
        Logger2.debug("createChannel-type: %s", settings);
        Logger2.debug("createChannel-settings: %s", settings);
        // Unlike createChannels, the id is used as it is and setSound is never called, so the
        // channel keeps its default sound.
        String id = settings.channelId;
        String name = settings.channelName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            int importance = settings.importance;
            if (importance == 0) {
                importance = 3;
            }

            int channelImportance = importance;
            if (channelImportance == 1) {
                // 1 is min importance
                channelImportance = 2;
            }
            NotificationChannel channel = new NotificationChannel(id, name, channelImportance);
            channel.setDescription(settings.channelDesc);
            channel.setLockscreenVisibility(settings.lockScreenVisibility);

            try {
                // A null array is caught here the same way as in createChannels.
                if (settings.vibration.length > 0) {
                    channel.enableVibration(true);
                    channel.setVibrationPattern(settings.vibration);
                }
            } catch (Exception e) {
                // ignored
            }
            if (settings.light != -1) {
                channel.enableLights(true);
                channel.setLightColor(settings.light);
            }
            Logger2.debug("createChannel-channel: %s", channel);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void createStatusChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Uses a fixed id and name at default importance and needs no settings.
            NotificationChannel channel = new NotificationChannel("com.eltelor.CHANNEL_ID_STATUS",
                    "Action Result",
                    NotificationManager.IMPORTANCE_DEFAULT);
            Logger2.debug("createChannel-channel: %s", channel);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
