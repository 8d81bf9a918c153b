package app.feed;

import java.io.Serializable;

import app.model2.Post;

/**
 * One row of the home-screen widget's list. Type 3 is the error row and type 4 the "show more"
 * row; a news row holds its post.
 */
public final class FeedEntry implements Serializable {
    public int type;
    public Post post;

    public FeedEntry() {
    }

    public FeedEntry(int type) {
        this.type = type;
    }
}
