/*
 * Builds the control layer for an inline YouTube player as a full-size FrameLayout that the caller
 * places through rootView. A tap on the layer asks the listener to open the post full screen. The
 * remaining time sits at the bottom start and a volume button at the bottom end. The timer is
 * registered with the player so it receives playback updates.
 */
package app.youtube;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eltelor.R;
import com.eltelor.presentation.video.player.youtube.YouTubePlayerTimerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.utils.DisplayUtils;
import app.videocontrol.PlayerActionListener;

/**
 * The controls laid over an inline YouTube player: the time left, a volume button, and a tap on the
 * video that opens the post full screen.
 */
public final class YouTubePlayerUi {
    public final View rootView;
    public final ImageView volumeButton;
    public final YouTubePlayerTimerView timerView;

    public YouTubePlayerUi(YouTubePlayerView playerView, YouTubePlayer youTubePlayer,
                           PlayerActionListener listener, View.OnClickListener volumeClickListener) {
        Context context = playerView.getContext();
        // 40 dp converted to pixels, used as both width and height of the volume button.
        int size = DisplayUtils.dpToPx(context, 40);

        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The listener is dereferenced only when the layer is tapped, so a null listener fails on
        // the first tap.
        root.setOnClickListener(view -> listener.onFullscreenClick());

        // Wraps its content at the bottom start and has no click handler of its own.
        timerView = new YouTubePlayerTimerView(context, null);
        root.addView(timerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));

        volumeButton = new ImageView(context);
        volumeButton.setImageResource(R.drawable.ic_round_volume_off_24);
        // Giving the button its own click listener makes it clickable, so taps on it are consumed
        // there instead of reaching the layer's full-screen click.
        volumeButton.setOnClickListener(volumeClickListener);
        root.addView(volumeButton, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));

        rootView = root;
        // The time label follows the player.
        youTubePlayer.addListener(timerView);
    }
}
