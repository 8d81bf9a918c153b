/*
 * Serializable record of a who code, a time and an expiry; toString prints who and time but leaves
 * expiry out.
 */
package app.notification.model;

import java.io.Serializable;

public final class NotificationCondition implements Serializable {

    public long expiry;

    public int who;
    public long time;

    @Override
    public String toString() {
        return "NotificationCondition{" +
                "who=" + who +
                ", time=" + time +
                '}';
    }
}
