/*
 * Generic holder that pairs a list of items with a set of long ids, both empty when created.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ItemCollection<T> {
    public List<T> items = new ArrayList<>();
    public Set<Long> ids = new HashSet<>();
}
