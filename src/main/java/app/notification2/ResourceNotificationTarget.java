/*
 * Posts a notification once the picture load for a ReplyImageTarget ends, through the parent's
 * helper rather than a NotificationPoster. A failed or cleared load posts the parent's builder
 * unchanged. A ready bitmap is first placed in a new PictureStyle on that builder.
 */
package app.notification2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.logging.Logger2;
import app.notify.PictureStyle;
import app.target.LoadTarget;
import app.transition.TargetTransition;

public final class ResourceNotificationTarget extends LoadTarget {
    public final ReplyImageTarget parent;

    public ResourceNotificationTarget(ReplyImageTarget commitModel) {
        this.parent = commitModel;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        parent.helper.postNotification(parent.bnNotification, parent.builder.build());
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        parent.helper.postNotification(parent.bnNotification, parent.builder.build());
    }

    @Override
    public void onResourceReady(Object resource, TargetTransition transition) {
        // Throws ClassCastException for a non-Bitmap resource.
        Bitmap resized = (Bitmap) resource;
        Logger2.debug("onResourceReady");
        PictureStyle pictureStyle = new PictureStyle();
        pictureStyle.setPicture(resized);
        parent.builder.setStyle(pictureStyle);
        parent.helper.postNotification(parent.bnNotification, parent.builder.build());
    }
}
