package callbacks;

import com.eltelor.presentation.video.VideoPlayerActivity;

/**
 * A video action run once DialogHelper has confirmed sign-in. Kind 4 is the video player's dislike
 * button: it toggles the dislike on the post and repaints the two reaction buttons.
 */
public final class ActionCallback implements Runnable {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        VideoPlayerActivity activity = (VideoPlayerActivity) target;
        activity.tracker.toggleDislike(activity.post);
        activity.updateReactionButtons(activity.post);
    }
}
