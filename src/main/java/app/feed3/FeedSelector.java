/*
 * Serializable description of one feed row: its FeedType plus, depending on the constructor, a
 * post or header text.
 */
package app.feed3;

import app.model.Post2;

import java.io.Serializable;

public final class FeedSelector implements Serializable {
    public FeedType type;
    public String text;
    public Post2 extra;

    public FeedSelector(FeedType feedType) {
        this.type = feedType;
    }

    public FeedSelector(FeedType feedType, Post2 post) {
        this.type = feedType;
        this.extra = post;
    }

    /**
     * A row built from text alone is always a HEADER.
     */
    public FeedSelector(String text) {
        this.type = FeedType.HEADER;
        this.text = text;
    }


}
