/*
 * Groups a city, a list of posts and a set of post ids into one Serializable value. Both
 * collections start empty rather than null.
 */
package app.presentation.handlers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model2.City;
import app.model2.Post;

// 1. Create a Serializable wrapper for your selection data
public final class SelectionState implements Serializable {
    public City city;
    public List<Post> posts = new ArrayList<>();
    public Set<Long> ids = new HashSet<>();
}
