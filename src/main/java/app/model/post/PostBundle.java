/*
 * Serializable bundle of a Post with its list position, display flags, an optional Comment, a
 * start mode, a load mode and a list of users. Serializing it succeeds only if the referenced
 * Post, Comment and User objects are serializable too.
 */
package app.model.post;

import java.io.Serializable;
import java.util.ArrayList;

import app.model2.Comment;
import app.model2.LaunchMode;
import app.model2.Post;
import app.model2.SourceModes;
import app.model2.User;

public final class PostBundle implements Serializable {
    public Post post;
    public int postCurrentPosition;
    public boolean isVideo;
    public boolean isScrollToComment = false;
    public boolean isOpenFormComment = false;
    public Comment commentReply;
    /**
     * Start mode defaults to START and load mode to 1 when not set.
     */
    public LaunchMode navigationStartType = LaunchMode.START;
    public int navigationLoadType = 1;
    /**
     * Starts as an empty list, so it is not null unless reassigned.
     */
    public ArrayList<User> userToMention = new ArrayList<>();

    @Override
    public final String toString() {
        // The load mode is printed as the name SourceModes.nameOf returns for it, not as a number.
        return "PostBundle{" +
                "post=" + post +
                ", postCurrentPosition=" + postCurrentPosition +
                ", isVideo=" + isVideo +
                ", isScrollToComment=" + isScrollToComment +
                ", isOpenFormComment=" + isOpenFormComment +
                ", commentReplay=" + commentReply +
                ", navigationStartType=" + navigationStartType +
                ", navigationLoadType=" + SourceModes.nameOf(navigationLoadType) +
                ", userToMention=" + userToMention +
                '}';
    }
}
