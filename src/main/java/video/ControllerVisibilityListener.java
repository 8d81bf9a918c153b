/*
 * Hides the video activity's stats view while the player controls are shown, and shows it again
 * once they hide.
 */
package video;

import android.view.View;

import com.eltelor.presentation.video.VideoPlayerActivity;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.utils.ViewUtils;

public final class ControllerVisibilityListener implements StyledPlayerView.ControllerVisibilityListener {
    public final VideoPlayerActivity activity;

    public ControllerVisibilityListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Any value other than VISIBLE, whether GONE or INVISIBLE, brings the stats view back.
        if (visibility == View.VISIBLE) {
            ViewUtils.hideViews(activity.staticsView);
        } else {
            ViewUtils.showViews(activity.staticsView);
        }
    }
}
