/*
 * Holds a user's display choices (interests, latest, size, dark, theme, post) and notification
 * switches, with a sleeping start and end. Every value starts at its Java default, false or 0.
 */
package app.model;

import java.io.Serializable;

/**
 * User settings of the different accounts
 */
public final class UserSetting implements Serializable {

    public boolean interests;
    public boolean latest;
    public int size;
    public boolean dark;
    public int theme;

    public boolean post;

    // Notification
    public boolean breakingNews;
    public boolean commentsReplies;
    public boolean likes;
    public boolean vibrationOnly;
    public boolean disableNotifications;
    public int sleepingStart;
    public int sleepingEnd;

    @Override
    public String toString() {
        // Prints every field in declaration order.
        return "UserSetting{interests=" + interests +
                ", latest=" + latest +
                ", size=" + size +
                ", dark=" + dark +
                ", theme=" + theme +
                ", post=" + post +
                ", breakingNews=" + breakingNews +
                ", commentsReplies=" + commentsReplies +
                ", likes=" + likes +
                ", vibrationOnly=" + vibrationOnly +
                ", disableNotifications=" + disableNotifications +
                ", sleepingStart=" + sleepingStart +
                ", sleepingEnd=" + sleepingEnd +
                '}';
    }
}
