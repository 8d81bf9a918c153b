package app.ui.callbacks;

import com.eltelor.presentation.post.PostMenuFragment;

/**
 * Runs after the post menu's unblock succeeds: tells the menu's listener, if one is set, that the
 * block state changed, then closes the menu.
 */
public final class BlockChangedTask implements Runnable {
    public final PostMenuFragment fragment;

    public BlockChangedTask(PostMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PostMenuFragment.PostMenuListener listener = fragment.listener;
        if (listener != null) {
            listener.onBlockChanged();
        }

        fragment.dismiss();
    }
}
