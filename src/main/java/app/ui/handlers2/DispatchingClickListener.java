package app.ui.handlers2;

import android.view.View;

import app.navigation.Navigator;
import app.postvideo.PostVideoPlayer;

import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.view.PostsRecyclerView;

/**
 * View.OnClickListener that dispatches on {@code kind} to the matching target.
 * Kind 1, of another app version, stands beside it as SourceWebsiteClickListener.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final int kind;      // 0 = InboxActivity, 1 = ProfileSourceActivity, otherwise PostVideoPlayer
    public final Object target;

    /**
     * target must match kind. A mismatched pair is only caught on click, as a ClassCastException,
     * not at construction.
     */
    public DispatchingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                InboxActivity a = (InboxActivity) target;
                Navigator.openContacts(a, true);
                return;
            }

            default: {
                // Every kind other than 0 or 1 lands here. The listener must be a
                // FullscreenLauncher. The fullscreen callback runs before playback is paused.
                PostVideoPlayer p = (PostVideoPlayer) target;
                ((PostsRecyclerView.FullscreenLauncher) p.listener).onFullscreenClick();
                p.pause();
                return;
            }
        }
    }
}
