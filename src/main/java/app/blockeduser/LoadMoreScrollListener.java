/*
 * Starts LoadMoreTask on the fragment when a downward scroll nears the list's end, unless a load
 * is running or more than 3 empty pages were seen.
 */
package app.blockeduser;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final BlockedUserFragment fragment;

    public LoadMoreScrollListener(BlockedUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int totalItemCount = layoutManager.getItemCount() - 2;
            int firstVisibleItemPos = layoutManager.getChildCount();
            int lastVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
            // loads the next page while scrolling down near the end of the list
            if (!fragment.loading.get() && fragment.emptyPageCount <= 3) {
                // dis is the item count minus 2 minus the attached child count; for example 20
                // items and 8 children give 10, which triggers once the first visible position is
                // 10 or more.
                int dis = totalItemCount - firstVisibleItemPos;
                if (dy >= 0 &&
                        fragment.adapter.getItemCount() > 0 &&
                        (dis <= lastVisibleItemPos || dis == fragment.adapter.getItemCount() - 1)) {
                    fragment.new LoadMoreTask().execute();
                }
            }
        }
    }
}
