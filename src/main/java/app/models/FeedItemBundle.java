/*
 * Serializable holder of a public attachment list and a set of integer ids, both created empty;
 * nothing here keeps the two in step.
 */
package app.models;

import app.model.Attachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FeedItemBundle implements Serializable {
    public List<Attachment> feedItems   = new ArrayList<>();
    public Set<Integer>     itemIds = new HashSet<>();
}
