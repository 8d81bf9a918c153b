/*
 * Holds one comment on a post: its author, counters, nested replies, and the reader's vote, like
 * and pin state. toggleVote moves the vote between 1, 2 and the not-voted 3. The count setters
 * clamp negative input to zero. equals and hashCode read the same identity, counter and reply
 * fields, so both change whenever a count or the replies change.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class Comment implements Serializable {
	public static final long serialVersionUID = 395857L;
    public long commentId;
    public long parentId;
    public long createdAt;
    public User user;
    public int type = 0;

    public String ago = "";
    // whether the user liked the comment
    public boolean liked = false;

    public int repliesCount = 0;
    public int likesCount = 0;
    public int shares = 0;
    public ArrayList<Comment> replies = new ArrayList<>(); //for nested comments
    public String photo = ""; // image of the comment
    public String cover = ""; // image cover comment
    public String summary = ""; // summary of post

    // whether the comment is pinned
    public boolean pinned = false;

    public String text;
    public boolean edited;

    // vote state, 3 when not voted
    public int vote = 3;

    public PostType postType = PostType.UNKNOWN;
    public long postId = 0;

	public Comment() {

    }


    @Override
    public String toString() {
        return "Comment{" +
                "id=" + commentId +
                ", type=" + type +
                ", user=" + user +
                ", ago='" + null + '\'' +
                ", comment='" + text + '\'' +
                ", postType=" + postType +
                ", postId=" + postId +
                '}';
    }

    /**
     * Like or like a comment
     */
    public void toggleVote(final int vote) {
        // Pressing the stored choice again clears it to 3, and pressing the other choice switches
        // to it. Trace: from 3, vote(2) gives 2, vote(2) again gives 3, and vote(1) from 2 gives
        // 1. A vote argument other than 1 or 2, or a stored state outside 1 to 3, leaves the state
        // unchanged.
        if (vote == 2 && (this.vote == 1 || this.vote == 3)) {
            this.vote = 2;
        }
        else if (vote == 1 && (this.vote == 2 || this.vote == 3)) {
            this.vote = 1;
        }
        else if ((vote == 2 && this.vote == 2) || (vote == 1 && this.vote == 1)) {
            this.vote = 3;
        }
    }

    /**
     * Like counts cannot be negative
     * @param likesCount number of likes
     */
    public void setLikesCount(final int likesCount) {
        // Negative input such as -3 stores 0; zero and positive values pass through.
        this.likesCount = Math.max(likesCount, 0);
    }

    public void setRepliesCount(final int repliesCount) {
        // Same clamp as setLikesCount: a negative reply count is stored as 0.
        this.repliesCount = Math.max(repliesCount, 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // Text, user, vote, ago, photo, cover, summary and edited are not compared. Replies
        // compare element by element through ArrayList.equals, which recurses into each nested
        // Comment.
        Comment comment = (Comment) obj;
        if (commentId != comment.commentId)
            return false;
        if (createdAt != comment.createdAt)
            return false;
        if (type != comment.type)
            return false;
        if (postId != comment.postId)
            return false;
        if (repliesCount != comment.repliesCount)
            return false;
        if (likesCount != comment.likesCount)
            return false;
        if (shares != comment.shares)
            return false;
        if (liked != comment.liked)
            return false;
        if (pinned != comment.pinned)
            return false;
        if (postType != comment.postType)
            return false;
        return replies != null ? replies.equals(comment.replies) : comment.replies == null;
    }

    @Override
    public int hashCode() {
        int result;
        // Folds the same fields equals compares, each long by xoring its high and low 32 bits. A
        // comment held in a hash set or used as a map key must be taken out before its counters or
        // replies change.
        result = (int) (commentId ^ (commentId >>> 32));
        result = 31 * result + (int) (createdAt ^ (createdAt >>> 32));
        result = 31 * result + type;
        result = 31 * result + (postType != null ? postType.hashCode() : 0);
        result = 31 * result + (int) (postId ^ (postId >>> 32));
        result = 31 * result + repliesCount;
        result = 31 * result + likesCount;
        result = 31 * result + shares;
        result = 31 * result + (liked ? 1 : 0);
        result = 31 * result + (pinned ? 1 : 0);
        result = 31 * result + (replies != null ? replies.hashCode() : 0);
        return result;
    }


}
