/*
 * Builds a notification model from a push data map of string keys and values, and keeps it
 * serializable. fromBundle reads the keys in a fixed order: it resolves the destination and type
 * codes and parses numeric ids with fallbacks. It then fills extraData from the "extra_data" JSON
 * according to the destination, and finally builds optional channel settings and conditions that
 * are always present. fromData only forwards to fromBundle. Malformed JSON in "extra_data",
 * "settings" or "conditions" escapes as JSONException, while bad numbers, vibration arrays and
 * colours fall back quietly.
 */
package app.notification2;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import app.logging.Logger2;
import app.core.JsonMapper;
import app.notification.model.NotificationChannelSettings;
import app.notification.model.NotificationCondition;
import constants.ConstantsList;

import com.eltelor.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * destination and type hold codes counted from 1 (ConstantsList), and the switches below
 * compare their ConstantsList.ordinal.
 */
public final class BnNotification implements Serializable {
    /**
     * The "destination_activity" names of the push data, by destination code (1 to 7).
     */
    public static final String[] DESTINATIONS = {"COMMENT", "POST", "CONVERSATION", "HOME",
            "PROFILE_USER", "PROFILE_SOURCE", "DELETE_NOTIFICATION"};

    public int notificationId;
    public int destination;
    public String title;
    public String message;
    public String photo;
    public String icon;
    public int language;
    public int country;
    /**
     * Never null after fromBundle; who and time stay 0 when there is no "conditions" key.
     */
    public NotificationCondition conditions;
    /**
     * Null unless "settings" is present and non-empty.
     */
    public NotificationChannelSettings options;
    public int type;

    /**
     * Depends on the destination: a parsed comment, a parsed post, a map of publicKey and
     * conversation_id, a public key string, an int source id, or null for the two destinations
     * that read no extra data.
     */
    public Object extraData;

    public static BnNotification fromBundle(Context context, Map<String, String> data) throws JSONException {
        BnNotification bnNotification = new BnNotification();

        String destinationName = (String) data.getOrDefault("destination_activity", null);
        // Destination 4 is used when no name matches.
        bnNotification.destination = 4;
        // Tries each destination code in turn. For example, "POST" sits at index 1 of
        // DESTINATIONS, so the code whose ordinal is 1 is kept and the switch below parses
        // extra_data as a post. An absent key gives null, which equals no name.
        for (int type : ConstantsList.values(DESTINATIONS.length)) {
            if (DESTINATIONS[ConstantsList.ordinal(type)].equals(destinationName)) {
                bnNotification.destination = type;
                break;
            }
        }

        // A missing or non-numeric "notif_id" throws inside the try and leaves the id at 0.
        try {
            bnNotification.notificationId = Integer.parseInt((String) data.getOrDefault("notif_id", null));
        } catch (Exception e) {
            bnNotification.notificationId = 0;
        }

        bnNotification.title = (String) data.getOrDefault("title", null);
        bnNotification.message = (String) data.getOrDefault("message", null);
        bnNotification.photo = (String) data.getOrDefault("photo", null);
        bnNotification.icon = (String) data.getOrDefault("icon", null);

        try {
            // Both parses share one try: if "langue" fails, "country" is never read and both stay
            // 0; if only "country" fails, the language is kept.
            bnNotification.language = Integer.parseInt((String) data.getOrDefault("langue", null));
            bnNotification.country = Integer.parseInt((String) data.getOrDefault("country", null));
        } catch (Exception e) {
            // ignored
        }

        // type is 1 when the "type" key is absent, non-numeric, or matches no ordinal of the 12
        // notification types.
        try {
            String notificationType = (String) data.getOrDefault("type", null);
            // For example, "type" = "5" keeps the code whose ordinal is 5, while "x" throws here
            // and lands in the catch.
            int notificationTypeInt = Integer.parseInt(notificationType);
            int i = 1;
            for (int type : ConstantsList.values(12)) {
                if (ConstantsList.ordinal(type) == notificationTypeInt) {
                    i = type;
                    break;
                }
            }
            bnNotification.type = i;
        } catch (Exception e) {
            bnNotification.type = 1;
        }

        // Cases 3 and 6 read no extra data, so extraData stays null for them.
        switch (ConstantsList.ordinal(bnNotification.destination)) {
            case 0:
                JSONObject converted = new JSONObject((String) data.getOrDefault("extra_data", null));
                bnNotification.extraData = JsonMapper.parseComment(converted);
                break;
            case 1:
                JSONObject profileData = new JSONObject((String) data.getOrDefault("extra_data", null));
                bnNotification.extraData = JsonMapper.parsePost(profileData);
                break;
            case 2: {
                JSONObject chatData = new JSONObject((String) data.getOrDefault("extra_data", null));
                String publicKey = chatData.optString("publicKey");
                String conversationId = chatData.optString("conversation_id");
                HashMap<String, Object> map = new HashMap<>();
                map.put("publicKey", publicKey);
                map.put("conversation_id", conversationId);
                Logger2.debug("map " + map);
                bnNotification.extraData = map;
                break;
            }
            case 3:
                break;
            case 4: {
                JSONObject chatData = new JSONObject((String) data.getOrDefault("extra_data", null));
                // The profile notification opens the user by this public key.
                bnNotification.extraData = chatData.optString("publicKey");
                break;
            }
            case 5: {
                JSONObject chatData = new JSONObject((String) data.getOrDefault("extra_data", null));
                // The source notification opens the source by this id.
                bnNotification.extraData = chatData.optInt("id");
                break;
            }
            case 6:
                break;
        }

        String jsonPayload = (String) data.getOrDefault("settings", null);
        // Without settings, options stays null and no channel data is built.
        if (jsonPayload != null && !jsonPayload.isEmpty()) {
            JSONObject payload = new JSONObject(jsonPayload);
            int type = bnNotification.type;
            NotificationChannelSettings settings = new NotificationChannelSettings();
            settings.channelId = payload.optString("id");
            settings.channelName = payload.optString("name");
            settings.channelDesc = payload.optString("desc");
            // Compares the stored type code itself with 6, not its ordinal as the switches do.
            settings.lockScreenVisibility = type == 6 ? Notification.VISIBILITY_PRIVATE : Notification.VISIBILITY_PUBLIC;

            // optInt gives 0 for a missing key, which the channel code treats as 3 (default).
            settings.importance = payload.optInt("importance");
            String vibration = payload.optString("vibration");
            // Skips a missing value, which optString returns as empty, and the literal text
            // "null".
            if (!vibration.isEmpty() && !vibration.equals("null")) {
                try {
                    JSONArray vibrationArray = new JSONArray(vibration);
                    long[] vibrationLong = new long[vibrationArray.length()];
                    for (int i = 0; i < vibrationArray.length(); i++) {
                        // Entries that are not numbers become 0 through optLong.
                        vibrationLong[i] = vibrationArray.optLong(i);
                    }
                    settings.vibration = vibrationLong;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            try {
                String lightColor = payload.optString("light");
                // An empty colour becomes -1, which the channel code reads as no light; a colour
                // that Color.parseColor rejects throws and leaves light unset.
                settings.light = !lightColor.isEmpty() ? Color.parseColor(lightColor) : -1;
            } catch (Exception ignored) {
                // ignored
            }
            // Channels play the ringtone only for sound 1 or 3.
            settings.sound = payload.optInt("sound");

            int ringtoneId = payload.optInt("ringtone");
            // 0, which is also what a missing key gives, sets no ringtone.
            if (ringtoneId != 0) {
                int res;
                switch (ringtoneId) {
                    // Any id without its own case, for example 7, falls through to ringtone1.
                    default:
                    case 1:
                        res = R.raw.ringtone1;
                        break;
                    case 2:
                        res = R.raw.ringtone2;
                        break;
                    case 3:
                        res = R.raw.ringtone3;
                        break;
                    case 4:
                        res = R.raw.ringtone4;
                        break;
                    case 5:
                        res = R.raw.ringtone5;
                        break;
                    case 10:
                        res = R.raw.ringtone10;
                        break;
                }
                // The URI names the raw resource by its numeric id under the application's
                // package.
                settings.ringtone = Uri.parse("android.resource://" +
                        context.getApplicationContext().getPackageName() + "/raw/" + res);
            }
            // false when the key is absent.
            settings.update = payload.optBoolean("update");
            bnNotification.options = settings;
        }

        String jsonCondition = (String) data.getOrDefault("conditions", null);
        NotificationCondition conditions = new NotificationCondition();
        if (jsonCondition != null) {
            // who and time default to 0 when their keys are absent.
            JSONObject condition = new JSONObject(jsonCondition);
            conditions.who = condition.optInt("who");
            conditions.time = condition.optInt("time");
        }
        bnNotification.conditions = conditions;
        return bnNotification;
    }

    public static BnNotification fromData(Context context, Map<String, String> data) throws JSONException {
        return fromBundle(context, data);
    }


    @Override
    public String toString() {
        // Prints the destination by name, looked up through its ordinal in DESTINATIONS.
        return "BnNotification{" +
                "id=" + notificationId +
                ", destination=" + DESTINATIONS[ConstantsList.ordinal(destination)] +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", photo='" + photo + '\'' +
                ", type=" + type +
                ", conditions=" + conditions +
                ", options=" + options +
                ", extraData=" + extraData +
                '}';
    }
}
