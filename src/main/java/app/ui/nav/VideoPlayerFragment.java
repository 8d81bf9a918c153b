/*
 * Follows the fragment lifecycle with an optional video player, pausing and resuming playback
 * alongside the fragment and releasing it when the view or fragment is destroyed.
 */
package app.ui.nav;

import androidx.fragment.app.Fragment;

import com.eltelor.presentation.video.VideoPlayerRecyclerView;

public class VideoPlayerFragment<T> extends Fragment {
    public VideoPlayerRecyclerView<T> videoPlayer;

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer!=null)
            videoPlayer.resumePlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer!=null)
            videoPlayer.pausePlayback();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (videoPlayer!=null)
            videoPlayer.releasePlayer();
    }

    @Override
    public final void onDestroyView() {
        // The field is not cleared after releasing, so a fragment passing through onDestroyView
        // and then onDestroy calls releasePlayer twice.
        super.onDestroyView();
        if (videoPlayer!=null)
            videoPlayer.releasePlayer();
    }
}
