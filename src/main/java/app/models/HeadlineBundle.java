/*
 * Serializable holder of a public headline list and a set of long ids, both created empty; nothing
 * here keeps them matched.
 */
package app.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class HeadlineBundle implements Serializable {
    public List<HeadlineItem> headlines = new ArrayList<>();
    public Set<Long>          headlineIds = new HashSet<>();
}
