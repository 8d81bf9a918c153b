/*
 * Removes the first list row whose post id matches id and notifies the adapter of that single
 * removal; kind picks the adapter type that the field is cast to.
 */
package app.postdetail;

import androidx.recyclerview.widget.RecyclerView;

import app.feed3.FeedSelector;
import app.feed3.FeedType;
import app.post.CommentTarget;

import com.eltelor.presentation.search.SearchResultsAdapter;

public final class RemoveByIdRunnable implements Runnable {
    public final RecyclerView.Adapter adapter;
    public final long id;
    public final int kind;

    public RemoveByIdRunnable(RecyclerView.Adapter adapter, long id, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void run() {
        // Kind 0 expects a PostDetailAdapter whose every item is a CommentTarget; any other kind
        // expects a SearchResultsAdapter.
        if (this.kind == 0) {
            PostDetailAdapter adapter1 = (PostDetailAdapter) this.adapter;
            long id = this.id;

            for(int i = 0; i < adapter1.items.size(); ++i) {
                if (((CommentTarget)adapter1.items.get(i)).post.id == id) {
                    adapter1.items.remove(i);
                    adapter1.notifyItemRemoved(i);
                    // Returning after the first match leaves later rows with the same id in place;
                    // with no match, nothing changes.
                    return;
                }
            }
        } else {
            SearchResultsAdapter adapter2 = (SearchResultsAdapter) this.adapter;
            long id = this.id;

            for(int i = 0; i < adapter2.items.size(); ++i) {
                FeedSelector selector = (FeedSelector) adapter2.items.get(i);
                // Null rows and selectors of another FeedType are skipped before extra.id is read.
                if (selector != null
                        && selector.type == FeedType.POSTS
                        && selector.extra.id == id) {
                    adapter2.items.remove(i);
                    adapter2.notifyItemRemoved(i);
                    return;
                }
            }
        }
    }
}
