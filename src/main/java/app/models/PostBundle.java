/*
 * Serializable holder of a post list plus sets of post ids and user ids, all created empty and
 * public; nothing here keeps the sets matched to the list.
 */
package app.models;

import app.model.Post2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PostBundle implements Serializable {
    public List<Post2> posts    = new ArrayList<>();
    public Set<Long>  postIds  = new HashSet<>();
    public Set<Long>  userIds = new HashSet<>();
}
