/*
 * Glide callback target that attaches a loaded Bitmap to the holder's builder as a big-picture
 * style and then passes holder.notification and the built notification to
 * holder.display.notifyAndRecord. Failure and clearing call the same method with the builder left
 * as it is, so the notification is still handed off without the picture.
 */
package app.notification2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import logging.Logger2;

public final class BigPictureTarget extends CustomTarget<Object> {
    public final NotifTarget holder;

    public BigPictureTarget(NotifTarget holder) {
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The cast throws ClassCastException unless the load was requested as a Bitmap.
        Bitmap bitmap = (Bitmap) resource;

        Logger2.log("onResourceReady");

        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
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
