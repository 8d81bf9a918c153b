package app.ui.profile;

import com.eltelor.presentation.video.VideoPlayerActivity;


import app.model2.Post;

public final class ActionRunnable implements Runnable {

    public final Object target;

    public final int kind;

    @Override
    public void run() {
        // kind picks the cast of target: 0 a ProfileMenuFragment, 1 a VideoPlayerActivity, any
        // other value a t_2. A mismatch throws ClassCastException.
        switch (kind) {
            case 0 -> {
                ProfileMenuFragment fragment = (ProfileMenuFragment) target;
                // The listener is optional, and n0 runs either way.
                if (fragment.listener != null) {
                    fragment.listener.onInterested();
                }
                fragment.dismiss();
            }
            case 1 -> {
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                Post post = activity.post;
                activity.helper.refresh(post);
                activity.updateLikeState(post);
            }
            default -> { }
        }

    }

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
