package app.model2;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A source's page: the source and its first news, with their ids for the next page's request.
 */
public final class SourceProfile {
    public UserSource source;
    public ArrayList<Post> news = new ArrayList<>();
    public HashSet<Long> newsIds = new HashSet<>();
}
