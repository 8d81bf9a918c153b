package app.news;

/**
 * One entry of a user's activity list.
 */
public final class NewsItem {
    public long id;
    public String text;
    public boolean mine;
    public long time;
    /** A NewsActionType code. */
    public int type;
    public NewsAttachment attachment;
}
