package app.notification2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import notifications.BigPictureStyle;
import notifications.NotificationChecker;

import app.transition.Transition2;
import images.ImageTarget;
import logging.Logger2;

/**
 * Every callback posts the notification, with or without the picture. Posting goes through
 * NotificationChecker under the payload's notificationId rather than notifyAndRecord.
 */
public final class ActionPhotoTarget extends ImageTarget {
    public final UserNotifTarget holder;

    public ActionPhotoTarget(UserNotifTarget holder) {
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object resource, Transition2 transition) {
        // The image loader must deliver a Bitmap; any other type throws ClassCastException.
        Bitmap bitmap = (Bitmap) resource;
        Logger2.log("onResourceReady");

        BigPictureStyle style = new BigPictureStyle();
        style.bigPicture(bitmap);
        holder.builder.setStyle(style);

        Context context = holder.display.context;
        new NotificationChecker(context).notify(holder.notification.notificationId, holder.builder.build());
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        Logger2.log("onLoadFailed");
        Context context = holder.display.context;
        new NotificationChecker(context).notify(holder.notification.notificationId, holder.builder.build());
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        Logger2.log("onLoadCleared");
        Context context = holder.display.context;
        new NotificationChecker(context).notify(holder.notification.notificationId, holder.builder.build());
    }
}
