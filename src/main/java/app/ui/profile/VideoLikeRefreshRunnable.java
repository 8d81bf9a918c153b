package app.ui.profile;

import com.eltelor.presentation.video.VideoPlayerActivity;

import app.model2.Post;

/**
 * Refreshes the video player's post and its like state. Kind 1 of the merged ActionRunnable: a
 * runnable of another app version (its video player has the post helper and updateLikeState,
 * which this checkout's lacks); only ui.posting.VideoLikeSignInClickListener, which stands out
 * of the build too, constructs it, so it stands here, out of the build.
 */
public final class VideoLikeRefreshRunnable implements Runnable {

    public final Object target;

    public VideoLikeRefreshRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                Post post = activity.post;
                activity.helper.refresh(post);
                activity.updateLikeState(post);
    }
}
