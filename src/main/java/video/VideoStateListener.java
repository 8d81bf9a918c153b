/*
 * Updates the current video row as the player changes state. Buffering shows the spinner. Ready
 * hides the overlays and, while hasAttachedSurface is false, inserts the shared player view into
 * the row's ConstraintLayout. Ended seeks back to the start, and errors show the error text. It
 * shares hasAttachedSurface with VideoAttachStateListener, which clears it when it removes the
 * player view.
 */
package video;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.eltelor.presentation.video.VideoPlayerRecyclerView;

import app.util2.ResourceUtils;
import app.utils.ViewUtils;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlaybackException;



public final class VideoStateListener implements Player.Listener {
    public final VideoPlayerRecyclerView recyclerView;

    public VideoStateListener(VideoPlayerRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Buffering (2) and ready (3) use currentHolder without a null check, so it must be set
        // whenever the player reports them.
        if (state == 2) {
            ViewUtils.showViews(recyclerView.currentHolder.progressBar);
            pi.a_2.a("onPlayerStateChanged: Buffering video.");
        } else if (state == 3) {
            pi.a_2.a("onPlayerStateChanged: Ready to play.");
            ViewUtils.hideViews(recyclerView.currentHolder.soundIcon);
            ViewUtils.hideViews(recyclerView.currentHolder.progressBar, recyclerView.currentHolder.thumbnailView, recyclerView.currentHolder.playView);
            // The flag keeps the player view from being added twice; adding a view that already
            // has a parent throws IllegalStateException.
            if (!this.recyclerView.hasAttachedSurface) {
                final ConstraintSet set = new ConstraintSet();
                // A fresh id gives the ConstraintSet a way to reference the newly added view.
                recyclerView.playerView.setId(View.generateViewId());
                // Index 0 places the player view first among the row's children, so it draws
                // beneath them.
                recyclerView.currentLayout.addView(recyclerView.playerView, 0);
                // The clone is taken after the view is added so the set includes the player view.
                set.clone(recyclerView.currentLayout);
                ViewGroup.LayoutParams param = recyclerView.currentLayout.getLayoutParams();
                param.height = ResourceUtils.resourcesDpToPx(recyclerView.appContext.getResources(), 280);
                recyclerView.currentLayout.setLayoutParams(param);
                constraintTop(set, recyclerView.playerView.getId(), recyclerView.currentLayout.getId());
                ConstraintLayout constraintLayout = recyclerView.currentLayout;
                set.applyTo(constraintLayout);
                constraintLayout.setConstraintSet(null);
                constraintLayout.requestLayout();
                recyclerView.hasAttachedSurface = true;
                recyclerView.playerView.requestFocus();
                recyclerView.playerView.setVisibility(View.VISIBLE);
                recyclerView.playerView.setAlpha(1);
                if (recyclerView.currentHolder != null)
                    ViewUtils.hideViews(this.recyclerView.currentHolder.thumbnailView, recyclerView.currentHolder.errorText, recyclerView.currentHolder.playView);
            }
        } else if (state == 4) {
            pi.a_2.a("onPlayerStateChanged: Video ended.");
            // Seeking to 0 after the end moves back to the start. If playWhenReady is still set,
            // playback continues, so the video loops.
            recyclerView.player.seekTo(0);
        }

    }

    @Override
    public void onPlayerError(PlaybackException t) {
        // Unlike the state callbacks, this checks currentHolder first, so an error with no current
        // row does nothing.
        if (recyclerView.currentHolder != null) {
            ViewUtils.showViews(recyclerView.currentHolder.errorText);
            ViewUtils.hideViews(recyclerView.currentHolder.soundIcon, recyclerView.currentHolder.playView, recyclerView.currentHolder.progressBar);
        }

    }

    // Connects the top of startId to the top of endId with no margin.
    private void constraintTop(ConstraintSet layout, int startId, int endId) {
        layout.connect(startId, ConstraintSet.TOP, endId, ConstraintSet.TOP, 0);
    }

}
