/*
 * Serializable, mutable post with counters, flags, optional related objects and a vote state.
 * getPhoto, getCaption and getText turn both null and the literal text "null" into an empty
 * string. The counter setters clamp negatives to zero, and copyStateFrom and update refresh
 * counters and the lock and hidden flags from another instance. updateVote moves between states 1,
 * 2 and 3. Equality and hash use id, type, text, photo, creation time, the counters and the two
 * flags.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Post2 implements Serializable {
    /**
     * A fixed value lets serialized posts be read back across builds while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 723153232338621318L;

    public long id;
    public PostType postType;
    public PostType category;
    @Nullable
    public String text;
    public String photo;
    public long createdAt;
    public long updatedAt;
    public String language;
    public boolean isDeleted;

    /**
     * These are two separate pairs, likes/shares and likeCount/shareCount. Only likeCount and
     * shareCount go through the clamping setters and copyStateFrom, while equals and hashCode
     * compare both pairs.
     */
    public int likes, shares, likeCount, shareCount, commentCount, viewCount;
    public boolean isLocked;
    public boolean isHiddenPost;
    public boolean isSaved;
    public boolean isPinned;
    @Nullable
    public String source;
    public boolean isReported;
    public String label = "";
    /**
     * Holds the resolved video id of a saved Facebook video post.
     */
    @Nullable
    public String title;

    @Nullable
    public Comment firstComment;
    public boolean isSponsored;
    @Nullable
    public PostWhy reason;
    @Nullable
    public PostLink link;
    @Nullable
    public User author;
    public boolean isFollowed;
    @Nullable
    public List<String> hashtags;
    /**
     * Java serialization skips transient fields, so this comes back null after a post is
     * deserialized.
     */
    @Nullable
    public transient Object transientData;


    public Post2() {
        new ArrayList<>();
        isSponsored = false;
        isLocked = false;
        isHiddenPost = false;
    }

    @NonNull
    @Override
    public String toString() {
        return "Post{" + "id=" + id + ", type=" + postType + ", why=" + reason + ", link=" + link + ", text='" + text + '\'' + ", photo='" + photo + '\'' + ", comments=" + commentCount + ", firstComment=" + firstComment + '}';
    }

    /**
     * Copies only the four counters and the locked and hidden flags; id, text, votes and every
     * other field keep their values. It assigns the fields directly, so a negative count in source
     * is copied without clamping.
     */
    public void copyStateFrom(@NonNull Post2 source) {
        this.likeCount = source.likeCount;
        this.shareCount = source.shareCount;
        this.commentCount = source.commentCount;
        this.viewCount = source.viewCount;
        this.isLocked = source.isLocked;
        this.isHiddenPost = source.isHiddenPost;
    }

    /**
     * The name the list screens' result callbacks use for copyStateFrom.
     */
    public void update(@NonNull Post2 source) {
        copyStateFrom(source);
    }

    @NonNull
    public String getPhoto() {
        // For example, a photo of null or "null" gives "", and "a.jpg" is returned unchanged.
        return Objects.equals(photo, "null") || photo == null ? "" : photo;
    }

    @NonNull
    public String getCaption() {
        return Objects.equals(caption, "null") || caption == null ? "" : caption;
    }

    @NonNull
    public String getText() {
        return Objects.equals(text, "null") || text == null ? "" : text;
    }

    /**
     * Raw ArrayList types: element types are not checked, so readers cast each element themselves.
     */
    public ArrayList attachments = new ArrayList<Attachment>();
    public ArrayList reactions = new ArrayList<>();

    public int voteState = 3; //3 is none
    public String caption;

    /**
     * Trace: from 3, vote 2 gives 2 and vote 1 gives 1. From 1, vote 2 switches to 2 and vote 1
     * clears to 3; from 2 the reverse holds. Any other vote value, or a voteState outside 1 to 3,
     * leaves the state unchanged.
     */
    public void updateVote(int vote) {
        if (vote == 2 && (voteState == 1 || voteState == 3))
            voteState = 2;
        else if (vote == 1 && (voteState == 2 || voteState == 3))
            voteState = 1;
        else if ((vote == 1 && voteState == 1) || (vote == 2 && voteState == 2)) //none
            voteState = 3;
    }

    public void setShareCount(int shareCount) {
        // For example, -1 is stored as 0 and 5 stays 5.
        this.shareCount = Math.max(shareCount, 0);
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = Math.max(likeCount, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Post2.class != o.getClass()) return false;
        Post2 post2 = (Post2) o;
        // Counters and flags take part here and in hashCode, so two instances with the same id but
        // different counts compare unequal and hash differently.
        return id == post2.id && createdAt == post2.createdAt && likes == post2.likes && shares == post2.shares && likeCount == post2.likeCount && shareCount == post2.shareCount && commentCount == post2.commentCount && viewCount == post2.viewCount && isLocked == post2.isLocked && isHiddenPost == post2.isHiddenPost && postType == post2.postType && Objects.equals(text, post2.text) && Objects.equals(photo, post2.photo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, postType, text, photo, createdAt, likes, shares, likeCount, shareCount, commentCount, viewCount, isLocked, isHiddenPost);
    }

    // The like and dislike counts under the names the cached-feed reader uses: likes are likeCount
    // and dislikes shareCount, as PostStore writes them to post_likes and post_dislikes.
    public void setLikes(int likes) {
        // Goes through setLikeCount, so a negative value is stored as 0.
        setLikeCount(likes);
    }

    public void setDislikes(int dislikes) {
        setShareCount(dislikes);
    }
}
