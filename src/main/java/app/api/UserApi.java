/*
 * Calls the news API's user endpoints and keeps the server's copy of the user's settings in step
 * with the device's copy. loadUserSettings pulls the server settings into NotificationSettings and
 * AppSettings. pushUserSettings builds the reverse JSON from the same notification ids, sleep-time
 * key, text size and theme, so a change to one side's mapping has to be mirrored on the other.
 * deleteActivity posts an activity id, setTrackingNews reports a news id without returning
 * anything, and each of these request methods catches its own exceptions and sets status 2 there.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.core.JsonMapper;
import app.model2.ElteLorResponse;
import app.model2.DisplayTheme;
import app.model2.TextSizes;
import app.model2.User;
import app.model2.UserSetting;
import app.net.ApiClient;
import app.settings3.AppSettings;
import app.settings3.NotificationSettings;
import app.status.StatusParser;
import app.ui.MediaCacheHolder;
import app.ui.ResponseHelper;

import org.json.JSONObject;

public final class UserApi {
    public static ElteLorResponse deleteActivity(FragmentActivity activity, long activityId) {
        ElteLorResponse response = new ElteLorResponse<>();
        String url = ResponseHelper.buildUrl("https", "api.sample-news.example", "data/social/v01/delete_my_activity.php");
        try {
            JSONObject object = new JSONObject();
            object.put("activity", activityId);
            String responseBody = ApiClient.request(activity, url, object, 10);
            // On success the response is whatever JsonMapper.parseStatusResponse builds. On a
            // throw the fresh response gets status 2 and no message.
            response = JsonMapper.parseStatusResponse(new JSONObject(responseBody));
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        return response;
    }

    public static ElteLorResponse<Void> loadUserSettings(Context context) {
        ElteLorResponse response = new ElteLorResponse<>();
        // Without stored keys no request is made, and status 2 is returned at once.
        if (User.hasKeys(context)) {
            AppSettings settings = AppSettings.getInstance(context);
            NotificationSettings notifications = MediaCacheHolder.getDatabaseProvider(context);
            String url = ResponseHelper.buildUrl("https", "api.sample-news.example", "data/social/v01/get_user_settings.php");
            try {
                String responseBody = ApiClient.request(context, url, new JSONObject(), 5).replace("\\", "");
                UserSetting userSetting = JsonMapper.parseSettings(new JSONObject(responseBody));
                // When the server disables notifications, resetAll runs instead of the per-type
                // toggles. Flag 77 is written in both cases, so pushUserSettings reads it back as
                // "disable_notifications".
                if (userSetting.disableNotifications) {
                    notifications.resetAll();
                } else {
                    notifications.setEnabled(71, userSetting.postNotifications);
                    notifications.setEnabled(72, userSetting.breakingNews);
                    notifications.setEnabled(73, userSetting.commentsReplies);
                    notifications.setEnabled(74, userSetting.likes);
                    // In this branch 175 and 75 receive opposite values, so exactly one of them is
                    // on after the load.
                    notifications.setEnabled(175, !userSetting.vibrationOnly);
                    notifications.setEnabled(75, userSetting.vibrationOnly);
                }
                notifications.setEnabled(77, userSetting.disableNotifications);
                // The sleep start is read with the same key and the same default of 7 that
                // pushUserSettings sends as "start".
                int minSleepTime = notifications.preferences.getInt("com.eltelor.KEY_MIN_SLEEP_TIME", 7);
                SharedPreferences.Editor editor = notifications.preferences.edit();
                editor.putInt("com.eltelor.KEY_MIN_SLEEP_TIME", minSleepTime);
                editor.commit();
                int maxSleepTime = notifications.getMaxSleepTime();
                SharedPreferences.Editor editor2 = notifications.preferences.edit();
                editor2.putInt("com.eltelor.KEY_MAX_SLEEP_TIME", maxSleepTime);
                editor2.commit();
                int fontSize = userSetting.fontSize;
                SharedPreferences.Editor editor3 = settings.preferences.edit();
                // The server's fontSize is stored as the code that TextSizes.getSizeCode gives,
                // and pushUserSettings converts it back through getSizeLabel.
                editor3.putInt(" com.eltelor.KEY_TEXT_SIZE", TextSizes.getSizeCode(fontSize));
                editor3.commit();
                // The theme is applied only when it differs from the stored one. For theme 4
                // setTheme is skipped and only the dark-mode flag is stored, so the stored theme
                // stays as it was.
                if (userSetting.theme != settings.getTheme()) {
                    int theme = userSetting.theme;
                    if (theme != 4) {
                        settings.setTheme(theme);
                    } else {
                        settings.setDarkMode(userSetting.darkMode);
                    }
                }
            } catch (Exception e) {
                response.status = 2;
                e.printStackTrace();
            }
        } else {
            response.status = 2;
        }
        return response;
    }

    public static void setTrackingNews(Context context, long newsId) {
        ElteLorResponse response = new ElteLorResponse<>();
        String url = ResponseHelper.buildUrl("https", "api.sample-news.example", "data/social/v01/set_tracking_news.php");
        try {
            JSONObject object = new JSONObject();
            object.put("news", newsId);
            String responseBody = ApiClient.request(context, url, object, 5);
            // The parsed status stays in this local response, so callers learn nothing of the
            // outcome, and a failure only prints a stack trace.
            response.status = StatusParser.parseStatus(new JSONObject(responseBody).optString("status"));
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
    }

    public static ElteLorResponse<Void> pushUserSettings(Context context) {
        ElteLorResponse response = new ElteLorResponse<>();
        AppSettings settings = AppSettings.getInstance(context);
        NotificationSettings notifications = MediaCacheHolder.getDatabaseProvider(context);
        String url = ResponseHelper.buildUrl("https", "api.sample-news.example", "data/social/v01/update_user_settings.php");
        try {
            JSONObject root = new JSONObject();
            JSONObject forYou = new JSONObject();
            JSONObject display = new JSONObject();
            display.put("size", TextSizes.getSizeLabel(settings.getTextSize()).toLowerCase());
            SharedPreferences prefs = settings.preferences;
            boolean dark = false;
            // darkPref is read before the theme is checked, but theme 2 ignores it, so a stored
            // true still sends dark as false.
            boolean darkPref = prefs.getBoolean(" com.eltelor.KEY_IS_DARK", false);
            // Theme 1 is always dark, theme 2 always light, other themes follow the stored preference
            if (settings.getTheme() != 4) {
                if (settings.getTheme() == 1) {
                    dark = true;
                } else if (settings.getTheme() != 2) {
                    dark = darkPref;
                }
            } else {
                dark = darkPref;
            }
            display.put("dark", dark);
            display.put("theme", DisplayTheme.getThemeName(settings.getTheme()));
            JSONObject notificationsJson = new JSONObject();
            notificationsJson.put("post", notifications.isEnabled(71));
            notificationsJson.put("breaking_news", notifications.isEnabled(72));
            notificationsJson.put("comments_replies", notifications.isEnabled(73));
            notificationsJson.put("likes", notifications.isEnabled(74));
            notificationsJson.put("vibration_only", notifications.isEnabled(75));
            // These ids match the ones loadUserSettings sets; 175 is written there but not sent
            // here.
            notificationsJson.put("disable_notifications", notifications.isEnabled(77));
            JSONObject sleepingTime = new JSONObject();
            sleepingTime.put("start", notifications.preferences.getInt("com.eltelor.KEY_MIN_SLEEP_TIME", 7));
            sleepingTime.put("end", notifications.getMaxSleepTime());
            notificationsJson.put("sleeping_time", sleepingTime);
            // "for_you" is always sent as an empty object.
            root.put("for_you", forYou);
            root.put("display", display);
            root.put("notifications", notificationsJson);
            JSONObject body = new JSONObject();
            // The whole settings tree goes out as one serialized JSON string in the "settings"
            // field, not as a nested object.
            body.put("settings", root.toString());
            String responseBody = ApiClient.request(context, url, body, 5);
            response = JsonMapper.parseStatusResponse(new JSONObject(responseBody));
        } catch (Exception e) {
            response.status = 2;
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Sends the settings just changed on this device to the server, as pushUserSettings (the
     * settings list calls it after each toggle).
     */
    public static ElteLorResponse<Void> refreshSettings(Context context) {
        return pushUserSettings(context);
    }
}
