/*
 * Serializable arguments for the post screen. The empty constructor keeps the field defaults:
 * start type START, load type 1, an empty mention list, false flags and a null post. The full
 * constructor overwrites all nine fields, and of rebuilds a bundle from the app.model.post version
 * with only a bare post.
 */
package app.post;

import app.model.Comment;
import app.model.Post2;
import app.model.PostType;
import app.model.StartType;
import app.model.User;

import java.io.Serializable;
import java.util.ArrayList;

public final class PostBundle implements Serializable {
    public Post2 post;
    public int postCurrentPosition;
    public boolean isVideo;
    public boolean isScrollToComment = false;
    public boolean isOpenFormComment = false;
    public Comment commentReplay;

    public StartType navigationStartType = StartType.START;
    public int navigationLoadType = 1;
    public ArrayList<User> userToMention = new ArrayList<>();

    public PostBundle() {
    }

    /** A bundle for the post screen with every navigation field given. */
    public PostBundle(Post2 post, int position, boolean scrollToComment, boolean openFormComment, Comment commentReplay,
                      StartType startType, int loadType, ArrayList<User> userToMention, boolean isVideo) {
        this.post = post;
        this.postCurrentPosition = position;
        this.isScrollToComment = scrollToComment;
        this.isOpenFormComment = openFormComment;
        this.commentReplay = commentReplay;
        this.navigationStartType = startType;
        this.navigationLoadType = loadType;
        // Stores the caller's list itself, so later changes to that list show here; a null
        // argument replaces the empty default.
        this.userToMention = userToMention;
        this.isVideo = isVideo;
    }

    /**
     * The post screen's bundle for one of the other model version (app.model.post): its post's id
     * and type only, so the screen loads the post (load type 2); the start type, position and
     * flags carry over.
     */
    public static PostBundle of(app.model.post.PostBundle given) {
        Post2 post = new Post2();
        post.id = given.post.id;
        // Types are matched by enum name, so a name this PostType lacks makes valueOf throw
        // IllegalArgumentException, as does an unknown StartType name below. given.post must be
        // non-null.
        post.postType = PostType.valueOf(given.post.postType.name());
        // The replied comment is dropped, and the mentions start as an empty list.
        return new PostBundle(post, given.postCurrentPosition, given.isScrollToComment, given.isOpenFormComment, null,
                StartType.valueOf(given.navigationStartType.name()), 2, new ArrayList<>(), given.isVideo);
    }

    @Override
    public String toString() {
        return "PostBundle{" +
                "post=" + post +
                ", postCurrentPosition=" + postCurrentPosition +
                ", isVideo=" + isVideo +
                ", isScrollToComment=" + isScrollToComment +
                ", isOpenFormComment=" + isOpenFormComment +
                ", commentReplay=" + commentReplay +
                ", navigationStartType=" + navigationStartType +
                ", navigationLoadType=" + navigationLoadType +
                ", userToMention=" + userToMention +
                '}';
    }
}
