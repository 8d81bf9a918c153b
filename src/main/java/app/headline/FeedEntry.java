package app.headline;

import app.model2.Post;

/**
 * One row of the headlines feed: a post with its HeadlineStyle, and the block header on the first
 * row of a block.
 */
public final class FeedEntry {
    public int style;
    public int viewType;
    public String icon;
    public String name;
    public String title;
    public boolean dismissed;
    public boolean notInterested;
    public Post post;
}
