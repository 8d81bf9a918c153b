/*
 * One comment list entry: a comment, a subComment, and int type and status; toString names the
 * status through ConstantNames.loadStateName.
 */
package app.comment;

import app.model.Comment;
import app.model.ConstantNames;

import java.io.Serializable;

public final class CommentItem implements Serializable {
    public Comment comment;
    public Comment subComment;
    public int type;
    public int status;

    /**
     * Takes status before type, the reverse of the field order, so swapped ints still compile but
     * land in the wrong fields.
     */
    public CommentItem(Comment comment, Comment subComment, int status, int type) {
        this.comment = comment;
        this.subComment = subComment;
        this.type = type;
        this.status = status;
    }

    @Override
    public String toString() {
        return "CommentItem{" +
                "comment=" + comment +
                ", subComment=" + subComment +
                ", type=" + type +
                ", status=" + ConstantNames.loadStateName(status) +
                '}';
    }
}
