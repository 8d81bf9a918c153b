package app.feed2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical layout manager for the keyword list of the "not interested" view.
 */
public final class PostViewHolder2$PostLayoutManager extends LinearLayoutManager {
    public PostViewHolder2$PostLayoutManager() {
        super(RecyclerView.VERTICAL);
    }

    @Override
    public boolean q() {
        return false;
    }
}
