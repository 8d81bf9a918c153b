package app.model2;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One page of a post's comments and their ids for the next page's request.
 */
public final class CommentPage<T> {
    public ArrayList<T> comments = new ArrayList<>();
    public HashSet commentIds = new HashSet<>();
}
