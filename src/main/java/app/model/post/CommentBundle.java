package app.model.post;

import java.io.Serializable;
import java.util.ArrayList;

import app.model2.Comment;
import app.model2.LaunchMode;
import app.model2.User;

/**
 * What the comment screens are opened with, in the models of app.api.SocialApi (app.model2), as
 * the navigator, the feed rows and the notifications build it (the app.model form is
 * app.comment.CommentBundle). Serializable, so every field type must be Serializable as well.
 */
public final class CommentBundle implements Serializable {
    public Comment comment;
    /** Stays -1 until a position is assigned. */
    public int currentPosition = -1;
    public LaunchMode navigationStartType = LaunchMode.START;
    public int navigationLoadType = 1;
    public ArrayList<User> userToMention = new ArrayList<>();
    public boolean isRead;
    public boolean isLoading;

    @Override
    public String toString() {
        return "CommentBundle{" +
                "comment=" + comment +
                ", currentPosition=" + currentPosition +
                ", navigationStartType=" + navigationStartType +
                ", navigationLoadType=" + navigationLoadType +
                ", userToMention=" + userToMention +
                '}';
    }
}
