package app.notification2;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * Image callback of a notification being built: it holds the builder, the notification and the
 * display that posts it, and the picture style when one is shared with a second image load.
 */
public abstract class NotifTarget extends CustomTarget<Object> {
    public final NotificationCompat.Builder builder;
    public final BnNotification notification;
    public final NotificationDisplay display;
    public final NotificationCompat.BigPictureStyle style;

    public NotifTarget(NotificationCompat.Builder builder, BnNotification notification,
                       NotificationDisplay display, NotificationCompat.BigPictureStyle style) {
        this.builder = builder;
        this.notification = notification;
        this.display = display;
        this.style = style;
    }
}
