package app.notificationdata;

import app.model2.User;

/**
 * One entry of the in-app notifications list.
 */
public final class Notification2 implements java.io.Serializable {
    public int id;
    public String text;
    public long time;
    /** A NotificationType code. */
    public int type;
    public User user;
    public NotificationAttachment attachment;
}
