package app.feed;

import java.io.Serializable;

import app.model2.Post;

/**
 * One headline row: the post and the style it is drawn in.
 */
public final class HeadlineEntry implements Serializable {
    public HeadlineStyle style;
    public Post post;
}
