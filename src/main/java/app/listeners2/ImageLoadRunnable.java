/*
 * Builds a Glide request from the activity that loads activity.user.photo into activity.userImage,
 * with ic_pic_placeholder passed to two of the request's image settings.
 */
package app.listeners2;

import com.eltelor.R;
import com.eltelor.presentation.notifications.NotificationsActivity;

public final class ImageLoadRunnable implements Runnable {
    public final NotificationsActivity activity;

    public ImageLoadRunnable(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NotificationsActivity activity = this.activity;
        com.bumptech.glide.b_2.c(activity).d(activity).k(activity.user.photo).d()
                .n(R.drawable.ic_pic_placeholder)
                .h(R.drawable.ic_pic_placeholder)
                .D(activity.userImage);
    }
}
