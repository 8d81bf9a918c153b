package app.feed;

import java.util.ArrayList;
import java.util.HashSet;

import app.model2.Post;

/**
 * One page of a post feed: the posts in reply order, and their ids split by type (news or post).
 */
public final class FeedPage {
    public ArrayList<Post> items = new ArrayList<>();
    public HashSet<Long> newsIds = new HashSet<>();
    public HashSet<Long> postIds = new HashSet<>();
}
