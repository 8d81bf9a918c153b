/*
 * Holds one news post with its source, media links, counters, the reader's flags, and attached
 * users and topics. The three getters turn a missing value, whether null or the text "null", into
 * an empty string. updateFrom copies counters and flags from another post into this one.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Post implements Serializable {

    public int id;
    public int categoryId;
    public String title;
    public String slug;
    public String summary;
    public String imageUrl;
    public String videoUrl;
    public String link;
    public String author;
    public int sourceId;
    public String sourceName;
    public String publishedAt;
    public boolean isBreaking;
    public boolean isPinned;
    public boolean isShared;
    public boolean isLiked;
    public boolean isSaved;
    public boolean isRead;
    public boolean isHidden;
    public boolean isVerified;
    public String photoUrl;
    public int likes;
    public int commentsCount;
    public int views;
    public int position;
    public List<User> users = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();


    public String getPublishedAt() {
        // Example: a publishedAt of "null" returns "", so callers can test isEmpty() instead of
        // checking for null.
        return publishedAt == null || "null".equals(publishedAt) ? "" : publishedAt;
    }

    public String getImageUrl() {
        return imageUrl == null || "null".equals(imageUrl) ? "" : imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl == null || "null".equals(videoUrl) ? "" : videoUrl;
    }

    /**
     * Takes the counters and the user's flags of the post as a screen handed it back; a null post
     * leaves this one as it is. The list keeps this instance.
     */
    public void updateFrom(Post fresh) {
        if (fresh != null) {
            this.likes = fresh.likes;
            this.commentsCount = fresh.commentsCount;
            this.views = fresh.views;
            this.isLiked = fresh.isLiked;
            this.isShared = fresh.isShared;
            this.isSaved = fresh.isSaved;
        }
    }

    /**
     * Same as updateFrom under a shorter name; a null post changes nothing.
     */
    public void update(Post fresh) {
        updateFrom(fresh);
    }
}
