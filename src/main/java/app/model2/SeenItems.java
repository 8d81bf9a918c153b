/*
 * Pairs a mutable list of items with a set of Long ids; nothing here keeps the two in step.
 */
package app.model2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SeenItems<T> {

    public List<T> items = new ArrayList<>();
    public Set<Long> seenIds = new HashSet<>();

}
