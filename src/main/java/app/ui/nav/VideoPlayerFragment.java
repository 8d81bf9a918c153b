package app.ui.nav;

import androidx.fragment.app.p_2;

import com.eltelor.presentation.video.VideoPlayerRecyclerView;

/**
 * videoPlayer is a public field with no initial value, so every override checks it for null before
 * resuming, pausing or releasing playback.
 */
public class VideoPlayerFragment<T> extends p_2 {
    public VideoPlayerRecyclerView<T> videoPlayer;

    @Override
    public void L() {
        // mark the lifecycle callback as handled for the base class
        X = true;
        if (videoPlayer!=null)
            videoPlayer.resumePlayback();
    }

    @Override
    public void K() {
        X = true;
        if (videoPlayer!=null)
            videoPlayer.pausePlayback();
    }

    @Override
    public final void F() {
        X = true;
        if (videoPlayer!=null)
            videoPlayer.releasePlayer();
    }

    @Override
    public final void G() {
        X = true;
        if (videoPlayer!=null)
            videoPlayer.releasePlayer();
    }
}
