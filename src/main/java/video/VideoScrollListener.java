/*
 * When the list comes to rest, shows the loading spinner on the current video row in place of its
 * thumbnail and play button. It then asks VideoPlayerRecyclerView to choose the row to play.
 */
package video;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.video.VideoPlayerRecyclerView;

import app.utils.ViewUtils;

public final class VideoScrollListener extends RecyclerView.OnScrollListener {
    public final VideoPlayerRecyclerView recyclerView;

    public VideoScrollListener(VideoPlayerRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            pi.a_2.a("onScrollStateChanged: SCROLL_STATE_IDLE.");
            // The row is switched to its loading look before updateTargetPosition runs.
            if (this.recyclerView.currentHolder != null) {
                ViewUtils.hideViews(this.recyclerView.currentHolder.thumbnailView, this.recyclerView.currentHolder.playView);
                ViewUtils.showViews(this.recyclerView.currentHolder.progressBar);
            }
            // canScrollVertically(1) is false only once the list cannot scroll further down, so
            // the first argument is true at the bottom.
            this.recyclerView.updateTargetPosition(!recyclerView.canScrollVertically(1), false);
        }
    }
}
