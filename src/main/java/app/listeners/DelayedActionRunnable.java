package app.listeners;

import com.eltelor.presentation.comment.CommentMenuFragment;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;

/**
 * Kind 0 expects a CommentMenuFragment, 1 an InboxActivity and 2 a ProfileSourceActivity. Any
 * other value does nothing. The target is cast without checking.
 * Kind 1, of another app version, is InboxUserPhotoLoadRunnable.
 */
public final class DelayedActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DelayedActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                var dialog = (CommentMenuFragment) target;
                dialog.dismiss();
                break;
            case 2:
                var adapterLocalCache = (ProfileSourceActivity)target;
                adapterLocalCache.loadSource();
                break;
        }
    }
}
