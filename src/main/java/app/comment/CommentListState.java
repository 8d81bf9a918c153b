/*
 * Mutable serializable holder of a comment list's items, a deduplicated set of user ids, an unread
 * count and its latest item.
 */
package app.comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CommentListState implements Serializable {
    public List<CommentItem> items = new ArrayList<>();
    public Set<Long> userIds = new HashSet<>();
    public int unreadCount;
    public CommentItem latestItem;
}
