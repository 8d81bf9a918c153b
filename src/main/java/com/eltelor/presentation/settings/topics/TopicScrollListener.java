/*
 * Starts the next sub-topic page of SettingTopicsActivity when the user scrolls down near the end
 * of the grid, as long as no load is running and emptyPageCount is at most 4.
 */
package com.eltelor.presentation.settings.topics;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class TopicScrollListener extends RecyclerView.OnScrollListener {

    public final SettingTopicsActivity activity;
    public TopicScrollListener(SettingTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        FlexboxLayoutManager layoutManager = (FlexboxLayoutManager) recyclerView.getLayoutManager ();
        if (layoutManager != null) {
            // Subtracting 5 makes the next page start five items before the end instead of at the
            // last item.
            int totalItemCount = layoutManager.getItemCount () - 5;
            int n = layoutManager.getChildCount ();
            int m = layoutManager.findFirstVisibleItemPosition ();
            if (!activity.loading.get () && activity.emptyPageCount <= 4) {
                if (dy >= 0) {
                    if (activity.adapter.getItemCount() > 0) {
                        // Example: 40 items with 10 children on screen give totalItemCount - n =
                        // 25, so loading starts once the first visible position reaches 25.
                        if ((totalItemCount - n) <= m || totalItemCount - n == activity.adapter.getItemCount() - 1) {
                            // Always the sub-topic task; an empty page from it is what leads on to
                            // cloud topics.
                            activity.new LoadSubTopicsTask().execute();
                        }
                    }
                }
            }
        }
    }

}
