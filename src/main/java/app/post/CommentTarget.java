/*
 * Serializable value holding a post, a replied comment, a level and a count. Each constructor
 * fixes count (the given value, 2, 7 or 3), and only the int constructor sets level, to 1. equals
 * compares all four fields, and hashCode mixes the same fields, passing a non-zero level and count
 * through ResultCodes.ordinal, so equal targets hash alike.
 */
package app.post;

import app.model.Comment;
import app.model.Post2;
import status.ResultCodes;

import java.io.Serializable;
import java.util.Objects;

public final class CommentTarget implements Serializable {
    public Post2 post;
    public Comment commentReplay;
    public int level;
    public int count;

    public CommentTarget(Post2 post, int count) {
        this.post = post;
        this.count = count;
    }

    public CommentTarget(Comment commentReplay) {
        this.commentReplay = commentReplay;
        this.count = 2;
    }

    public CommentTarget() {
        this.count = 7;
    }

    public CommentTarget(int code) {
        // The argument is ignored; the level is always 1.
        this.level = 1;
        this.count = 3;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommentTarget that = (CommentTarget) o;
        return Objects.equals(post, that.post) &&
                Objects.equals(commentReplay, that.commentReplay) &&
                level == that.level &&
                count == that.count;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (post != null ? post.hashCode() : 0);
        result = 31 * result + (commentReplay != null ? commentReplay.hashCode() : 0);
        // A zero level or count adds 0 instead of an ordinal lookup.
        result = 31 * result + (level != 0 ? ResultCodes.ordinal(level) : 0);
        result = 31 * result + (count != 0 ? ResultCodes.ordinal(count) : 0);
        return result;
    }
}
