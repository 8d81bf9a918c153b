package app.feed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One page of the headlines feed (app.headline.FeedEntry rows) and the ids of its news.
 */
public final class HeadlinesPage {
    public ArrayList items = new ArrayList<>();
    public HashSet<Long> newsIds = new HashSet<>();
    public boolean failed;
}
