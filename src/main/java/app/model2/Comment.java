package app.model2;

import app.audio.AudioData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public final class Comment implements Serializable {
    

    /**
     * Static final variable for Serialization
     */
    public static final long serialVersionUID = 395857L;
    /**
     * The Id.
     */
    public long id;
    public long subCommentId;
    /**
     * The Type.
     */
    public int type = 0;
    /**
     * The User.
     */
    public User user;
    /**
     * The Comment.
     */
    public String comment;
    /**
     * The Post type.
     */
    public PostType postType = PostType.UNKNOWN;
    /**
     * The Post id.
     */
    public long postId = 0;
    /**
     * The Likes.
     */
    public int likes = 0;
    /**
     * The Disliked.
     */
    public int dislikes = 0;
    /**
     * The Sub comments count.
     */
    public int subCommentsCount = 0;
    /**
     * The Time.
     */
    public long time;
    /**
     * The Mine.
     */
    public boolean mine;
    /**
     * Indicate whether the current user is already liked this comment or not
     */
    public boolean isCurrentUserLiked = false;
    /**
     * Indicate whether the current user is already disliked this comment or not
     */
    public boolean isCurrentUserDisliked = false;
    /**
     * The Sub comments.
     */
    public ArrayList<Comment> subComments = new ArrayList<>();
    /**
     * Represents the url of link in the comment
     */
    public String linkUrl = "";
    /**
     * Represents the title of link in the comment
     */
    public String linkTitle = "";
    /**
     * Represents the url of link picture in the comment
     */
    public String linkPhoto = "";
    /**
     * Represents the url of comment photo.
     */
    public String photoComment = "";
    /**
     * The audio data
     */
    public AudioData audioData;

    /**
     * Represents the current user's reaction on this comment or subcomment.
     * 3 refers to no reaction
     */
    public int reaction = 3;

    /**
     * Only this constructor sets postType to POST. The no-argument one leaves it UNKNOWN.
     */
    public Comment(long id, long postId) {
        super();
        this.id = id;
        this.postType = PostType.POST;
        this.postId = postId;
    }

    public Comment() {

    }

    /**
     * This function change the user reaction.
     * if current state = like and we wish to change to like then we undo the reaction. this logic works for dislike also.
     * For example if current state == like and we wish the add dislike then the function set the current state to dislike.
     * There is no way to add like and dislike, the function can add only one type of reaction.
     *
     * @param reactionType like or dislike
     */
    public final void changeReaction(int reactionType) {
        // Reaction codes are 1 and 2, and 3 means none. Choosing a different reaction, or choosing
        // one when there is none, switches to it. Choosing the current one resets to 3. Example:
        // reaction 1 with changeReaction(1) gives 3, and changeReaction(2) gives 2.
        if (reactionType == 2) {
            if (reaction == 1 || reaction == 3) {
                reaction = 2;
                return;
            }
        }
        if (reactionType == 1) {
            if (reaction == 2 || reaction == 3) {
                reaction = 1;
                return;
            }
        }
        // Reached only when neither switch above applied. Any reactionType other than 1 or 2
        // leaves reaction unchanged, as does any stored reaction outside 1 to 3.
        if ((reactionType == 1 && reaction == 1) || (reactionType == 2 && reaction == 2)) {
            reaction = 3;
        }
    }

    /**
     * Clamps below at zero, so -3 stores 0.
     */
    public final void setDislikes(int max) {
        dislikes = Math.max(max, 0);
    }

    /**
     * Clamps below at zero, so -3 stores 0.
     */
    public final void setLikes(int max) {
        likes = Math.max(max, 0);
    }

    /**
     * Ignores user, text, time, mine, link fields, photo, audio and reaction. Comments differing
     * only there are equal. Any field added here must also be added to hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Comment comment = (Comment) obj;
        if (id != comment.id) {
            return false;
        }
        if (subCommentId != comment.subCommentId) {
            return false;
        }
        if (type != comment.type) {
            return false;
        }
        if (postId != comment.postId) {
            return false;
        }
        if (likes != comment.likes) {
            return false;
        }
        if (dislikes != comment.dislikes) {
            return false;
        }
        if (subCommentsCount != comment.subCommentsCount) {
            return false;
        }
        if (isCurrentUserLiked != comment.isCurrentUserLiked) {
            return false;
        }
        if (isCurrentUserDisliked != comment.isCurrentUserDisliked) {
            return false;
        }
        if (postType != comment.postType) {
            return false;
        }
        return Objects.equals(subComments, comment.subComments);
    }

    /**
     * Hashes exactly the fields equals compares, in the same order. Each long is folded to an int
     * as x ^ (x >>> 32); for example, id 5 folds to 5.
     */
    @Override
    public final int hashCode() {
        int i;
        int id2 = (int)(id ^ (id >>> 32));
        long j = subCommentId;
        int result = (((id2 * 31) + (int)(j ^ (j >>> 32))) * 31) + type;
        int i3 = 0;
        if (postType != null) {
            i = postType.hashCode();
        } else {
            i = 0;
        }
        int result2 = (result * 31 + i) * 31;
        long postId = this.postId;
        int result3 = (((((((result2 + (int)(postId ^ (postId >>> 32))) * 31) + likes) * 31) + dislikes) * 31) + subCommentsCount) * 31;
        boolean tmp = isCurrentUserLiked;
        
        int isCurrentUserLiked = (result3 + (tmp ? 1 : 0)) * 31;
        boolean tmp2 = this.isCurrentUserDisliked;
        
        int result4 = tmp2 ? 1 : 0;
        // Sub-comments are hashed recursively through the list, and so are their own sub-comments.
        if (subComments != null) {
            i3 = subComments.hashCode();
        }
        return (isCurrentUserLiked + result4) * 31 + i3;
    }

    /**
     * The ago and typeMedia entries always print null and 0.
     */
    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Comment{");
        builder.append("id=").append(id);
        builder.append(", subCommentId=").append(subCommentId);
        builder.append(", type=").append(type);
        builder.append(", user=").append(user);
        builder.append(", ago='").append((String) null).append('\'');
        builder.append(", comment='").append(comment).append('\'');
        builder.append(", postType=").append(postType);
        builder.append(", postId=").append(postId);
        builder.append(", likes=").append(likes);
        builder.append(", dislikes=").append(dislikes);
        builder.append(", subCommentsCount=").append(subCommentsCount);
        builder.append(", typeMedia=").append(0);
        builder.append(", time=").append(time);
        builder.append(", mine=").append(mine);
        builder.append(", isCurrentUserLiked=").append(isCurrentUserLiked);
        builder.append(", isCurrentUserDisliked=").append(isCurrentUserDisliked);
        builder.append(", subComments=").append(subComments);
        builder.append(", linkUrl='").append(linkUrl).append('\'');
        builder.append(", linkTitle='").append(linkTitle).append('\'');
        builder.append(", linkPhoto='").append(linkPhoto).append('\'');
        builder.append(", photoComment='").append(photoComment).append('\'');
        builder.append(", audioData=").append(audioData);
        builder.append(", currentUserReactionType=").append(reaction);
        builder.append('}');
        return builder.toString();
    }
}
