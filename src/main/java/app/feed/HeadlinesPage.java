package app.feed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One page of headlines.php: the entries, the news ids they hold, and whether the request failed.
 */
public final class HeadlinesPage {
    public ArrayList<HeadlineEntry> items = new ArrayList<>();
    public HashSet<Long> newsIds = new HashSet<>();
    public boolean failed;
}
