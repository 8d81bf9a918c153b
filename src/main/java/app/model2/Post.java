/*
 * A mutable, serializable feed post that holds its content, media flags, counters and the current
 * user's reaction as public fields. The text getters turn null or the literal "null" into an empty
 * string. copyCounts and its three aliases merge the counters and like flags from a refreshed
 * copy, and toggleReaction moves the reaction between its three states. equals and hashCode use
 * the same fourteen fields, so two posts with the same id but different counts are not equal.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.audio.AudioData;
import app.form.Poll;
import app.model.post.PostTag;

public final class Post implements java.io.Serializable {
    public long ping;
    public PostType postType;
    public PostWhy why;
    public PostLink link;

    public int breaking;
    public AudioData attachment;
    public int live;
    public boolean video;
    public boolean youtubeVideo;
    public boolean fbVideo;
    public boolean vimeoVideo;
    public boolean dailymotionVideo;
    public String videoLink;
    public String youtubeVideoId;
    public String titleText = "";
    public String subtitleText = "";
    /**
     * toString prints this nested post through its own toString.
     */
    public Post embeddedPost = null;
    public boolean showEmbeddedPost = false;
    public long embeddedPostId;
    public PostType embeddedPostType;
    public boolean mine;
    public boolean currentUserLiked = false;
    /**
     * Because it is transient, it is not serialized and comes back null after deserialization.
     */
    public transient Object advert;
    public Comment firstComment;
    public List<String> links = new ArrayList<>();
    public ArrayList userToFollow = new ArrayList<>();
    public ArrayList topicToFollow = new ArrayList<>();
    public long id;
    public int likes;
    public int dislikes;
    public int comments;
    public int shares;
    /**
     * Unlike links and the follow lists, postTags and taggedUsers start as null, so readers must
     * check for null.
     */
    public List<PostTag> postTags = null;
    public List<User> taggedUsers = null;
    public String adsId = "";
    // 1 or 2 for a reaction, 3 for none
    public int currentUserReactionType = 3;
    public boolean notInterested = false;
    public Poll sponsor;
    public boolean pinned;
    public String photo;
    public String textFull;
    public String textDesc;
    public long time;
    public User user;
    public boolean currentUserDisliked = false;

    /**
     * Only this constructor sets postType; the no-argument one leaves it null, and equals and
     * hashCode then compare it as null.
     */
    public Post(final long id) {
        this.id = id;
        this.postType = PostType.POST;
    }

    public Post() {
    }

    @Override
    public final String toString() {
        // Prints most fields but not all; vimeoVideo, pinned and taggedUsers, for example, are
        // left out.
        return "Post{" +
                "id=" + this.id +
                ", ping=" + this.ping +
                ", type=" + this.postType +
                ", why=" + this.why +
                ", link=" + this.link +
                ", textFull='" + this.textFull + '\'' +
                ", textDesc='" + this.textDesc + '\'' +
                ", photo='" + this.photo + '\'' +
                ", time=" + this.time +
                ", user=" + this.user +
                ", isBreaking=" + this.breaking +
                ", isLive=" + this.live +
                ", isVideo=" + this.video +
                ", videoLink='" + this.videoLink + '\'' +
                ", isYoutubeVideo=" + this.youtubeVideo +
                ", youtubeVideoId='" + this.youtubeVideoId + '\'' +
                ", isFbVideo=" + this.fbVideo +
                ", embeddedPostId=" + this.embeddedPostId +
                ", embeddedPost=" + this.embeddedPost +
                ", showEmbeddedPost=" + this.showEmbeddedPost +
                ", embeddedPostType=" + this.embeddedPostType +
                ", likes=" + this.likes +
                ", dislikes=" + this.dislikes +
                ", comments=" + this.comments +
                ", shares=" + this.shares +
                ", mine=" + this.mine +
                ", isCurrentUserLiked=" + this.currentUserLiked +
                ", isCurrentUserDisliked=" + this.currentUserDisliked +
                ", advert=" + this.advert +
                ", firstComment=" + this.firstComment +
                ", links=" + this.links +
                ", userToFollow=" + this.userToFollow +
                ", topicToFollow=" + this.topicToFollow +
                ", postTags=" + this.postTags +
                ", adsId='" + this.adsId + '\'' +
                ", currentUserReactionType=" + this.currentUserReactionType +
                ", isNotInterseted=" + this.notInterested +
                '}';
    }

    /**
     * Assigns the four counters and both like flags directly, so a negative remote count is kept,
     * unlike with setLikes and setDislikes. currentUserReactionType is not copied, and a null
     * remote leaves this post unchanged.
     */
    public final void copyCounts(final Post remote) {
        if (remote != null) {
            this.likes = remote.likes;
            this.dislikes = remote.dislikes;
            this.comments = remote.comments;
            this.shares = remote.shares;
            this.currentUserLiked = remote.currentUserLiked;
            this.currentUserDisliked = remote.currentUserDisliked;
        }
    }

    public final String getPhoto() {
        // Objects.equals runs first and is null-safe, so both null and "null" map to "".
        // getTextDesc and getTextFull follow the same rule.
        return (Objects.equals(this.photo, "null") || this.photo == null) ? "" : photo;
    }

    public final String getTextDesc() {
        return (Objects.equals(this.textDesc, "null") || this.textDesc == null) ? "" : textDesc;
    }

    public final String getTextFull() {
        return (Objects.equals(this.textFull, "null") || this.textFull == null) ? "" : textFull;
    }

    /**
     * True when any of the four external-host flags is set; videoLink and youtubeVideoId are not
     * looked at.
     */
    public final boolean hasExternalVideo() {
        return this.youtubeVideo || this.fbVideo || this.vimeoVideo || this.dailymotionVideo;
    }

    public final boolean hasAnyVideo() {
        return video || hasExternalVideo();
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || Post.class != o.getClass()) return false;
        final Post p = (Post) o;

        // Leaves out user, why, link, the video flags and currentUserReactionType. textFull and
        // photo are compared raw, so null and "null" differ here even though the getters treat
        // them alike.
        return this.id == p.id
                && Objects.equals(this.adsId, p.adsId)
                && this.time == p.time
                && this.breaking == p.breaking
                && this.live == p.live
                && this.likes == p.likes
                && this.dislikes == p.dislikes
                && this.comments == p.comments
                && this.shares == p.shares
                && this.currentUserLiked == p.currentUserLiked
                && this.currentUserDisliked == p.currentUserDisliked
                && this.postType == p.postType
                && Objects.equals(this.textFull, p.textFull)
                && Objects.equals(this.photo, p.photo);
    }

    /**
     * Narrower than hasAnyVideo: a post whose only flag is fbVideo returns false here but true
     * from hasAnyVideo.
     */
    public final boolean hasPlayableVideo() {
        return this.video || this.youtubeVideo;
    }

    /**
     * Example: from 3, newReaction 2 gives 2, then 1 gives 1, then 1 again gives 3. Any
     * newReaction other than 1 or 2, or a current value outside 1 to 3, leaves the state
     * unchanged. Counts and like flags are not touched.
     */
    public final void toggleReaction(final int newReaction) {

        if (newReaction == 2 && (this.currentUserReactionType == 1 || this.currentUserReactionType == 3)) {
            this.currentUserReactionType = 2;
            return;
        }

        if (newReaction == 1 && (this.currentUserReactionType == 2 || this.currentUserReactionType == 3)) {
            this.currentUserReactionType = 1;
            return;
        }

        // the same reaction again clears it
        if (newReaction == 1 && this.currentUserReactionType == 1 || newReaction == 2 && this.currentUserReactionType == 2) {
            this.currentUserReactionType = 3;
        }
    }

    /**
     * Clamps at zero: -1 becomes 0 and 5 stays 5.
     */
    public final void setLikes(final int likes) {
        this.likes = Math.max(likes, 0);
    }

    public final void setDislikes(final int dislike) {
        this.dislikes = Math.max(dislike, 0);
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields equals compares. Because counts are included, the hash changes
        // after copyCounts or setLikes, so the post should not change while it is a key in a
        // hash-based collection.
        return Objects.hash(this.id, this.adsId, this.postType, this.textFull, this.photo, this.time, this.breaking, this.live, this.likes, this.dislikes, this.comments, this.shares, this.currentUserLiked, this.currentUserDisliked);
    }

    /** Takes the counts and reaction flags of the post as a screen handed it back (as copyCounts). */
    public final void copyFrom(final Post remote) {
        copyCounts(remote);
    }

    /**
     * Delegates to copyCounts, just as copyFrom does.
     */
    public final void update(final Post remote) {
        copyCounts(remote);
    }

    /**
     * Another alias for copyCounts with the same null handling.
     */
    public final void updateFrom(final Post remote) {
        copyCounts(remote);
    }

    /** The post's text as stored (as getTextFull). */
    public final String getText() {
        return getTextFull();
    }
}
