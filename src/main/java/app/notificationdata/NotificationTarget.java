package app.notificationdata;

import app.model.Comment;
import app.model.Post2;

/**
 * The comment or the post a notification row opens; the other one stays null.
 */
public final class NotificationTarget implements java.io.Serializable {
    public Comment comment;
    public Post2 post;
}
