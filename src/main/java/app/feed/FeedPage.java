package app.feed;

import app.model2.Post;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One page of a posts feed, with the ids of its news and of its posts for the next page's request.
 */
public final class FeedPage {
    public ArrayList<Post> items = new ArrayList<>();
    public HashSet<Long> newsIds = new HashSet<>();
    public HashSet<Long> postIds = new HashSet<>();
}
