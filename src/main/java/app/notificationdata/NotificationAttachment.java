package app.notificationdata;

import app.model2.Comment;
import app.model2.Post;

import java.io.Serializable;

/**
 * What a notification is about: a comment or a post.
 */
public final class NotificationAttachment implements Serializable {
    public Comment comment;
    public Post post;

    public NotificationAttachment(Comment comment) {
        this.comment = comment;
    }

    public NotificationAttachment(Post post) {
        this.post = post;
    }
}
