/*
 * Serializable record of a notification shown to the user, keyed by news and source ids, with a
 * priority and a badge count.
 */
package app.model2;

import java.io.Serializable;

/**
 * Represents a notification that was displayed to the user
 */
public final class DisplayedNotification implements Serializable {
    public long newsId;
    public long sourceId;
    public int priority;
    public int badgeCount;

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("DisplayedNotification{");
        builder.append("newsId=").append(newsId);
        builder.append(", sourceId=").append(sourceId);
        // notifTime is printed as a constant 0, and priority and badgeCount are not printed.
        builder.append(", notifTime=").append(0L);
        builder.append('}');
        return builder.toString();
    }
}
