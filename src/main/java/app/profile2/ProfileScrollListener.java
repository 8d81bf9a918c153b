package app.profile2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page of a profile tab when scrolling down near the end of the list, unless a load
 * is running or more than three pages came back empty.
 */
public final class ProfileScrollListener extends RecyclerView.OnScrollListener {

    public final ProfilePostsFragment fragment;

    public ProfileScrollListener(ProfilePostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null || dy < 0) return;
        int remaining = layoutManager.getItemCount() - 2 - layoutManager.getChildCount();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int count = fragment.postAdapter.getItemCount();
        if (!fragment.loading.get() && fragment.emptyPageCount <= 3 && count > 0
                && (remaining <= firstVisible || remaining == count - 1)) {
            fragment.new ProfilePageLoadTask().execute();
        }
    }
}
