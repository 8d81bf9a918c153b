/*
 * Serializable holder for comment items, a root item, a set of ids and a count; nothing here keeps
 * them in step.
 */
package app.comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CommentTree implements Serializable {
    public List<CommentItem> items = new ArrayList<>();
    public CommentItem root;
    public Set<Long> ids = new HashSet<>();
    public int count;
}
