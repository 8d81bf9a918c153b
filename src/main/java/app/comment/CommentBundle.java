package app.comment;

import app.model.Comment;
import app.model.PostType;
import app.model.StartType;
import app.model.User;

import java.io.Serializable;
import java.util.ArrayList;

public final class CommentBundle implements Serializable {
    public Comment comment;
    /**
     * Stays -1 until a position is assigned.
     */
    public int currentPosition = -1;
    public StartType navigationStartType = StartType.START;
    public int navigationLoadType = 1;
    public boolean editable;
    public boolean dirty;
    public ArrayList<User> userToMention = new ArrayList<>();

    /**
     * The bundle of the comment screen's extra. Callers of the other model version (the feed's
     * first-comment tap and the tag-friends dialog through Navigator.openComments) put an
     * app.model.post.CommentBundle: the screen gets the comment's ids and type and opens it by
     * them, with that bundle's position, start, load type and its two flags in their places.
     */
    public static CommentBundle of(Serializable extra) {
        if (!(extra instanceof app.model.post.CommentBundle)) {
            return (CommentBundle) extra;
        }
        app.model.post.CommentBundle other = (app.model.post.CommentBundle) extra;
        CommentBundle bundle = new CommentBundle();
        bundle.comment = new Comment();
        bundle.comment.commentId = other.comment.id;
        bundle.comment.postId = other.comment.postId;
        bundle.comment.postType = PostType.valueOf(other.comment.postType.name());
        bundle.currentPosition = other.currentPosition;
        bundle.navigationStartType = other.navigationStartType == null ? null : StartType.valueOf(other.navigationStartType.name());
        bundle.navigationLoadType = other.navigationLoadType;
        bundle.editable = other.isRead;
        bundle.dirty = other.isLoading;
        return bundle;
    }

    @Override
    public String toString() {
        // navigationLoadType is printed through b_2.f rather than as the raw int; editable and
        // dirty are left out.
        return "CommentBundle{" +
                "comment=" + comment +
                ", currentPosition=" + currentPosition +
                ", navigationStartType=" + navigationStartType +
                ", navigationLoadType=" + navigationLoadType +
                ", userToMention=" + userToMention +
                '}';
    }
}
