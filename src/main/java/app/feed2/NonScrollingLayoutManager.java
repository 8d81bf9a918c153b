package app.feed2;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager for the keyword list in the not-interested view, which also has nested scrolling
 * turned off.
 */
public final class NonScrollingLayoutManager extends LinearLayoutManager {

    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    public NonScrollingLayoutManager() {
        // LinearLayoutManager keeps no context; the list is vertical and not reversed.
        super(null, 1, false);
    }
}
