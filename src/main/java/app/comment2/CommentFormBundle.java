/*
 * Serializable arguments for opening the comment form: the post id and type, an optional comment
 * being replied to, users to mention, and a notify flag.
 */
package app.comment2;

import app.model.Comment;
import app.model.PostType;
import app.model.User;

import java.io.Serializable;
import java.util.ArrayList;

public final class CommentFormBundle implements Serializable {
    public long postId;
    public PostType postType;
    public Comment commentReplay;
    public ArrayList<User> userToMention;
    public boolean notify;

    @Override
    public String toString() {
        // The notify flag is left out of this string.
        return "CommentFormBundle{" +
                "postId=" + postId +
                ", postType=" + postType +
                ", commentReplay=" + commentReplay +
                ", userToMention=" + userToMention +
                '}';
    }
}
