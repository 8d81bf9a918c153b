/*
 * Posts a notification once the picture load for a ProfileSourceImageTarget ends. Each of the
 * three outcomes posts the parent's builder through a new NotificationPoster under the
 * BnNotification's id. Only a loaded bitmap changes the builder first, setting a PictureStyle that
 * holds that bitmap. On failure or clear, the builder is posted with whatever style it already
 * had, so the notification still appears.
 */
package app.notification2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.logging.Logger2;
import app.notify.NotificationPoster;
import app.notify.PictureStyle;
import app.target.LoadTarget;
import app.transition.TargetTransition;

public final class ContentNotificationTarget extends LoadTarget {
    public final NotificationHelper.ProfileSourceImageTarget parent;

    public ContentNotificationTarget(NotificationHelper.ProfileSourceImageTarget commitModel) {
        this.parent = commitModel;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Logger2.debug("onLoadFailed");
        Context context = parent.helper.context;
        (new NotificationPoster(context)).post(parent.bnNotification.notificationId, parent.builder.build());
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        Logger2.debug("onLoadCleared");
        Context context = parent.helper.context;
        (new NotificationPoster(context)).post(parent.bnNotification.notificationId, parent.builder.build());
    }

    @Override
    public void onResourceReady(Object resource, TargetTransition transition) {
        // The resource must be a Bitmap, or the cast throws before anything is posted.
        var resized = (Bitmap) resource;
        Logger2.debug("onResourceReady");
        PictureStyle pictureStyle = new PictureStyle();
        pictureStyle.setPicture(resized);
        parent.builder.setStyle(pictureStyle);
        Context context = parent.helper.context;
        (new NotificationPoster(context)).post(parent.bnNotification.notificationId, parent.builder.build());
    }
}
