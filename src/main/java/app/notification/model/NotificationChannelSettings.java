/*
 * Serializable, mutable holder for one notification channel's id, name, description, importance,
 * sound, ringtone, lock-screen visibility, light, vibration pattern and an update flag, with a
 * toString that prints every field.
 */
package app.notification.model;

import android.app.NotificationManager;
import android.net.Uri;

import java.io.Serializable;
import java.util.Arrays;

public final class NotificationChannelSettings implements Serializable {

    /**
     * Starts at the platform's default importance, so an object whose importance is never set
     * still carries a level.
     */
    public int importance = NotificationManager.IMPORTANCE_DEFAULT;

    public String channelId;

    public String channelName;

    public String channelDesc;

    /**
     * Transient, so Java serialization skips it and a deserialized copy has a null ringtone.
     */
    public transient Uri ringtone;

    public int sound;

    public int lockScreenVisibility;

    public int light;

    /**
     * Empty rather than null by default, so toString prints [] for an unset pattern.
     */
    public long[] vibration = new long[0];

    public boolean update = false;

    @Override
    public String toString() {
        return "NotificationChannelSettings{" +
                "channelId='" + channelId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", channelDesc='" + channelDesc + '\'' +
                ", importance=" + importance +
                ", lockScreenVisibility=" + lockScreenVisibility +
                ", sound=" + sound +
                ", ringtone=" + ringtone +
                ", vibration=" + Arrays.toString(vibration) +
                ", light=" + light +
                ", update=" + update +
                '}';
    }
}
