package app.listeners;

import com.eltelor.R;
import com.eltelor.presentation.comment.CommentMenuFragment;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;

/**
 * Kind 0 expects a CommentMenuFragment, 1 an InboxActivity and 2 a ProfileSourceActivity. Any
 * other value does nothing. The target is cast without checking.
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
            case 1:
                // Loads the session photo into userPhoto, with ic_pic_placeholder set on the
                // request.
                var inboxCache = (InboxActivity)target;
                ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.c(inboxCache)
                        .d(inboxCache)
                        .k(inboxCache.session.photo)
                        .d())
                        .h(R.drawable.ic_pic_placeholder))
                        .D(inboxCache.userPhoto);
                break;
            case 2:
                var adapterLocalCache = (ProfileSourceActivity)target;
                adapterLocalCache.loadSource();
                break;
        }
    }
}
