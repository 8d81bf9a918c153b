package ui.posting;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.navigation.SignOutHelper;
import app.ui.profile.VideoLikeRefreshRunnable;

import com.eltelor.presentation.video.VideoPlayerActivity;

/**
 * Refreshes the video player's post and like state once the user is signed in. The default
 * branch of the merged PostingClickListener: a listener of another app version (its video player
 * has the post helper and updateLikeState, which this checkout's lacks); no code in the checkout
 * constructs an action other than 0, so it stands here, out of the build.
 */
public final class VideoLikeSignInClickListener implements View.OnClickListener {
    public final Object target;

    public VideoLikeSignInClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
                FragmentActivity playerActivity = (VideoPlayerActivity) target;
                int code = VideoPlayerActivity.ZERO;
                // The ActionRunnable runs through runIfSignedIn with the c0() value.
                SignOutHelper.runIfSignedIn(playerActivity, playerActivity.getSupportFragmentManager(),
                        new VideoLikeRefreshRunnable(playerActivity));
    }
}
