/*
 * Serializable search results: posts, a user source and a set of seen ids; the constructor creates
 * both collections empty, so neither starts null.
 */
package app.model2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"CanBeFinal", "Convert2Diamond", "WeakerAccess"})
public final class SearchResults implements Serializable {
    
    public List<Post> items;
    public UserSource user;
    public Set<Long> seenIds;

    public SearchResults() {
        super();
        items = new ArrayList<>();
        seenIds = new HashSet<>();
    }

}
