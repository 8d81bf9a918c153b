package app.notification2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.transition.Transition2;
import images.ImageTarget;

/**
 * Sets the loaded bitmap as the big picture on the holder's existing style. On failure or clear,
 * it posts the notification without the image via postBuilt.
 */
public final class LargeIconTarget extends ImageTarget {
    public final IconNotifTarget holder;

    public LargeIconTarget(IconNotifTarget holder) {
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object resource, Transition2 transition) {
        // The image loader must deliver a Bitmap; any other type throws ClassCastException.
        Bitmap bitmap = (Bitmap) resource;
        holder.style.bigPicture(bitmap);

        holder.builder.setStyle(holder.style);
        holder.display.notifyAndRecord(holder.notification, holder.builder.build());
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        NotificationDisplay.postBuilt(holder.builder, holder.notification, holder.display);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        NotificationDisplay.postBuilt(holder.builder, holder.notification, holder.display);
    }
}
