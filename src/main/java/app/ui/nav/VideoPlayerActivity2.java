/*
 * Gives a plain BaseActivity the same video player lifecycle handling, without the bottom
 * navigation setup: pause, resume and release follow the activity, and the final hooks keep
 * subclasses from overriding them.
 */
package app.ui.nav;

import com.eltelor.presentation.video.VideoPlayerRecyclerView;

import app.ui.BaseActivity;

public class VideoPlayerActivity2<T> extends BaseActivity {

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
