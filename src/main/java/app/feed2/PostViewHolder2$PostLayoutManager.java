package app.feed2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical layout manager for the keyword list of the "not interested" view.
 */
public final class PostViewHolder2$PostLayoutManager extends LinearLayoutManager {
    public PostViewHolder2$PostLayoutManager() {
        // LinearLayoutManager keeps no context; the list is vertical and not reversed.
        super(null, RecyclerView.VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
