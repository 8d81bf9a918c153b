/*
 * Posts a notification once the picture load for a HomeImageTarget ends. Every outcome posts the
 * parent's builder through a new NotificationPoster made from the helper's context, under the
 * BnNotification's id. Only onResourceReady changes the builder, setting a new PictureStyle with
 * the bitmap; failed and cleared loads post the builder as it is.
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

public final class ImageNotificationTarget extends LoadTarget {
    public final HomeImageTarget parent;

    public ImageNotificationTarget(HomeImageTarget commitModel) {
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
        // The cast requires a Bitmap resource; anything else throws before the post.
        var resized = (Bitmap) resource;
        Logger2.debug("onResourceReady");
        PictureStyle pictureStyle = new PictureStyle();
        pictureStyle.setPicture(resized);
        parent.builder.setStyle(pictureStyle);
        Context context = parent.helper.context;
        (new NotificationPoster(context)).post(parent.bnNotification.notificationId, parent.builder.build());
    }
}
