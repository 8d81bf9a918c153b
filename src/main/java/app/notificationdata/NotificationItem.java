package app.notificationdata;

import app.model.User;

/**
 * One row of the notifications tabs: who did what (text, time, type code counted from 1) and the
 * comment or post it is about.
 */
public final class NotificationItem implements java.io.Serializable {
    public int id;
    public String text;
    public long time;
    public int type;
    public User user;
    public NotificationTarget target;
}
