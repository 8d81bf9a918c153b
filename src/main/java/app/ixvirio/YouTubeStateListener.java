package app.ixvirio;

import android.content.Intent;

import com.eltelor.MyApplication;
import com.eltelor.presentation.reels.ReelsAdapter;
import com.eltelor.presentation.video.VideoFloatingWindowService;

import app.util2.UiUtils;
import app.utils.ViewUtils;

public final class YouTubeStateListener extends jk.a_2 {

    public final RunmbleVideoController owner;
    public final String videoId;
    public final long startPosition;

    public YouTubeStateListener(RunmbleVideoController owner, String videoId, long startPosition) {
        this.owner = owner;
        this.videoId = videoId;
        this.startPosition = startPosition;
    }

    @Override
    public void f(ik.e_2 youTubePlayer, ik.d_2 state) {
        // Stops the floating video window service once this player reports PLAYING, and only if
        // that service is running.
        if (state == ik.d_2.PLAYING && UiUtils.isVideoServiceRunning(owner.context)) {
            owner.context.stopService(new Intent(owner.context, VideoFloatingWindowService.class));
        }
    }

    @Override
    public void i(ik.e_2 youTubePlayer, ik.c_2 error) {
        qm.a_2.a("youTubePlayer: " + error);
    }

    @Override
    public void k(ik.e_2 player) {
        qm.a_2.a("onReady: %s", player);
        // resumed is set before attaching, so pause() takes effect from here on.
        owner.resumed = true;
        owner.youTubePlayer = player;
        owner.attachView(owner.layout, owner.youTubeView, owner.videoHeight);
        // host must be a ReactionCallback, or this cast throws ClassCastException.
        ViewUtils.hideViewsGone(((ReelsAdapter.ViewHolder.ReactionCallback) owner.host).holder.progressView, ((ReelsAdapter.ViewHolder.ReactionCallback) owner.host).holder.iframeThumbnail);
        // Both branches start videoId at the cached position for startPosition. The call used
        // depends on whether the floating window service is running.
        if (UiUtils.isVideoServiceRunning(owner.context)) {
            owner.youTubePlayer.b(videoId, MyApplication.cache.getPosition(startPosition));
        } else {
            owner.youTubePlayer.f(videoId, MyApplication.cache.getPosition(startPosition));
        }
        owner.youTubePlayer.I();
    }
}
