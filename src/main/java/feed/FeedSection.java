/*
 * Serializable feed entry that pairs a FeedType with either a title or a Post payload; the
 * title-only constructor always makes a HEADER.
 */
package feed;

import java.io.Serializable;

import app.model2.Post;

public final class FeedSection implements Serializable {
    public FeedType type;
    public String title;
    public Post payload;

    public FeedSection(String title) {
        this.type = FeedType.HEADER;
        this.title = title;
    }

    public FeedSection(FeedType type) {
        this.type = type;
    }

    public FeedSection(FeedType type, Post payload) {
        this.type = type;
        this.payload = payload;
    }
}
