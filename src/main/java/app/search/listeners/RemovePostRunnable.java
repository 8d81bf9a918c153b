/*
 * Removes the first POSTS section whose payload id equals postId from the search adapter's items.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchAdapter;

import feed.FeedSection;
import feed.FeedType;

public final class RemovePostRunnable implements Runnable {
    public final SearchAdapter fragment;
    public final long postId;

    public RemovePostRunnable(SearchAdapter fragment, long postId) {
        this.fragment = fragment;
        this.postId = postId;
    }

    @Override
    public final void run() {
        SearchAdapter fragment = this.fragment;
        long postId = this.postId;
        for (int i = 0; i < fragment.items.size(); i++) {
            // Every item is cast to FeedSection, so the list may hold only FeedSection or null
            // entries. Null entries are skipped.
            FeedSection section = (FeedSection) fragment.items.get(i);
            if (section != null && section.type == FeedType.POSTS && section.payload.id == postId) {
                fragment.items.remove(i);
                fragment.j(i);
                // Stopping at the first match means the index shift after removal never skips an
                // element. A second section with the same id stays in the list.
                break;
            }
        }
    }
}
