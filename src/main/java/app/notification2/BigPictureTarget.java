package app.notification2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import notifications.BigPictureStyle;

import app.transition.Transition2;
import images.ImageTarget;
import logging.Logger2;

/**
 * Shows the notification whether or not the image loads. Every callback posts, with or without the
 * picture.
 */
public final class BigPictureTarget extends ImageTarget {
    public final PostNotifTarget holder;

    public BigPictureTarget(PostNotifTarget holder) {
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object resource, Transition2 transition) {
        Bitmap bitmap = (Bitmap) resource;

        Logger2.log("onResourceReady");

        // A fresh style per load, unlike LargeIconTarget, which reuses the holder's style.
        BigPictureStyle style = new BigPictureStyle();
        style.bigPicture(bitmap);
        holder.builder.setStyle(style);
        holder.display.notifyAndRecord(holder.notification, holder.builder.build());
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        holder.display.notifyAndRecord(holder.notification, holder.builder.build());
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        holder.display.notifyAndRecord(holder.notification, holder.builder.build());
    }
}
