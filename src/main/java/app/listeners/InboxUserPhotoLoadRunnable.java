package app.listeners;

import com.eltelor.R;
import com.eltelor.presentation.inbox.InboxActivity;

/**
 * Loads the signed-in user's photo into the inbox screen's top bar. Kind 1 of the merged
 * app.listeners.DelayedActionRunnable: a twin of the inbox screen's own photo load (InboxActivity
 * runs it itself, with Glide); no code in the checkout constructs that kind, so it stands here, out
 * of the build.
 */
public final class InboxUserPhotoLoadRunnable implements Runnable {

    public final Object target;

    public InboxUserPhotoLoadRunnable(InboxActivity target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Loads the session photo into userPhoto, with ic_pic_placeholder set on the
        // request.
        var inboxCache = (InboxActivity)target;
        ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.c(inboxCache)
                .d(inboxCache)
                .k(inboxCache.session.photo)
                .d())
                .h(R.drawable.ic_pic_placeholder))
                .D(inboxCache.userPhoto);
    }
}
