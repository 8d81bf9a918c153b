package callbacks;

import app.feed3.FeedType;

/**
 * The search results' "see more" of a section: opens the full list of that type (the results
 * adapter's event handler, app.input.ActionCallback, does it for the search screen).
 */
public interface ExploreMoreHandler {
    void openExploreMore(FeedType type);
}
