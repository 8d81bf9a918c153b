/*
 * Keeps an optional video player in step with the activity: playback pauses and resumes with it
 * and the player is released on destroy; a null player makes each hook do nothing beyond the super
 * call.
 */
package app.ui.nav;

import com.eltelor.presentation.video.VideoPlayerRecyclerView;

public class VideoNavActivity<T> extends MainNavActivity {
    public VideoPlayerRecyclerView<T> videoPlayer;

    @Override
    public final void onPause() {
        super.onPause();
        if (videoPlayer!=null)
            videoPlayer.pausePlayback();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (videoPlayer!=null)
            videoPlayer.resumePlayback();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (videoPlayer!=null)
            videoPlayer.releasePlayer();
    }
}
