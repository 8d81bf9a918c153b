package app.feed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One batch of headlines for the widget: its rows, the news ids they hold, and whether the request
 * failed.
 */
public final class FeedResult {
    public boolean error;
    public ArrayList<FeedEntry> items = new ArrayList<>();
    public HashSet<String> ids = new HashSet<>();
}
