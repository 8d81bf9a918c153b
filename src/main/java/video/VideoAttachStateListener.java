/*
 * Runs when the row holding the playing video leaves the window. It mutes the player and takes the
 * shared player view out of that row's container. It then marks that no row is playing. It works
 * directly on VideoPlayerRecyclerView's fields currentHolder, player, playerView,
 * hasAttachedSurface and playingPosition, and it ignores attach events.
 */
package video;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.video.VideoPlayerRecyclerView;

import app.model.Post2;
import app.utils.ViewUtils;

public final class VideoAttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final VideoPlayerRecyclerView recyclerView;

    public VideoAttachStateListener(VideoPlayerRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChildViewAttachedToWindow(final View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(final View view) {
        // Only the detach of the current holder's own item view matters; rows scrolling off
        // without the player leave playback untouched.
        if (this.recyclerView.currentHolder != null && this.recyclerView.currentHolder.itemView.equals(view)) {
            if (this.recyclerView.player != null) {
                // Volume 0 mutes the player but does not stop playback.
                this.recyclerView.player.setVolume(0f);
            }
            if (this.recyclerView.hasAttachedSurface && this.recyclerView.currentHolder != null) {
                Post2 currentPost = this.recyclerView.getPostAt(this.recyclerView.playingPosition);
                // Sponsored posts also lose their thumbnail and play button when the row leaves.
                if (currentPost != null && currentPost.isSponsored) {
                    ViewUtils.hideViews(this.recyclerView.currentHolder.thumbnailView, this.recyclerView.currentHolder.playView);
                }
                final var mediaContainer = (ViewGroup) recyclerView.playerView.getParent();
                if (mediaContainer != null) {
                    // indexOfChild gives -1 when playerView is not a direct child of its parent.
                    // Removal is then skipped and hasAttachedSurface stays true.
                    final int index = mediaContainer.indexOfChild(this.recyclerView.playerView);
                    if (index >= 0 && this.recyclerView.currentHolder != null) {
                        mediaContainer.removeViewAt(index);
                        this.recyclerView.hasAttachedSurface = false;
                    }
                }
                // -1 means no row is playing; it is set even when the view could not be removed.
                this.recyclerView.playingPosition = -1;
                this.recyclerView.playerView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
