/*
 * Requests the next notification page during scrolling by starting a LoadMoreTask on the fragment
 * and storing it in loadTask. No page is requested while the fragment's loading flag is true, or
 * after more than 3 empty or null results.
 */
package app.listeners2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PagingScrollListener extends RecyclerView.r {
    public final NotificationsFragment fragment;

    public PagingScrollListener(NotificationsFragment notificationsFragment) {
        this.fragment = notificationsFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.r
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            // For example, L() of 50 and I() of 10 give a threshold of 37, so a load starts once
            // Y0() reaches 37. A load also starts when the threshold equals c() - 1.
            int itemCount = linearLayoutManager.L() - 3;
            int childCount = linearLayoutManager.I();
            int firstVisibleItem = linearLayoutManager.Y0();
            if (!fragment.loading.get() && fragment.failedLoadCount <= 3) {
                int i3 = itemCount - childCount;
                // A negative dy, which is a scroll back up, never triggers a load, and neither
                // does an adapter with no items.
                if (dy >= 0 && fragment.adapter.c() > 0 && (i3 <= firstVisibleItem || i3 == fragment.adapter.c() - 1)) {
                    fragment.loadTask = fragment.new LoadMoreTask().execute(new Void[0]);
                }
            }
        }
    }

}
