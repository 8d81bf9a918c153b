/*
 * Groups a list of items, one profile and a set of selected long ids; both collections start
 * empty.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TopicSelection implements Serializable {

    public List<Post2> items = new ArrayList<>();

    public UserSource profile;

    public Set<Long> selectedIds = new HashSet<>();

}
