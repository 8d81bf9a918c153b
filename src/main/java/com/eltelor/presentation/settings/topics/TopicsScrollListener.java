/*
 * Watches a list laid out by a FlexboxLayoutManager and, when its checks pass, starts a
 * SubTopicsTask on the owning SettingTopicsActivity. It reads that activity's loading flag,
 * emptyCloudResponses count and adapter, so it must be built with the activity that owns the list.
 */
package com.eltelor.presentation.settings.topics;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

// Loads more sub topics when the list is scrolled close to its end.
public final class TopicsScrollListener extends RecyclerView.OnScrollListener {

    public final SettingTopicsActivity activity;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        FlexboxLayoutManager layoutManager = (FlexboxLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int threshold = layoutManager.L() - 5;
            int firstPos = layoutManager.I();
            int lastPos = layoutManager.V0();
            // No request starts while one is loading or once more than four empty responses have
            // come back, so an emptyCloudResponses count of 5 stops loads from scrolling.
            if (!this.activity.loading.get() && this.activity.emptyCloudResponses <= 4) {
                int remaining = threshold - firstPos;
                // Upward scrolls never start a load.
                if (dy < 0) {
                    return;
                }

                int itemCount = this.activity.adapter.getItemCount();
                if (itemCount <= 0) {
                    return;
                }

                // Either test is enough: with threshold 20 and firstPos 8, remaining is 12, so a
                // lastPos of 12 or more starts the task.
                if (remaining <= lastPos || remaining == this.activity.adapter.getItemCount() - 1) {
                    this.activity.new SubTopicsTask().execute(new Void[0]);
                }
            }
        }
    }

    public TopicsScrollListener(SettingTopicsActivity activity) {
        this.activity = activity;
    }
}
