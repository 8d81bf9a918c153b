package app.ui.callbacks;

import com.eltelor.presentation.post.PostMenuFragment;

/**
 * Runs after the post menu's unfollow succeeds: tells the menu's listener, if one is set, that the
 * follow state changed, then closes the menu.
 */
public final class FollowChangedTask implements Runnable {
    public final PostMenuFragment fragment;

    public FollowChangedTask(PostMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PostMenuFragment.PostMenuListener listener = fragment.listener;
        if (listener != null) {
            listener.onFollowChanged();
        }

        fragment.dismiss();
    }
}
