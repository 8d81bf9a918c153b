/*
 * Completes a Glide image load by posting the holder's notification through
 * NotificationManagerCompat. When the image arrives it is wrapped in a big-picture style that is
 * set on the shared builder before the build. On failure or clearing, the builder is built and
 * posted as is, so the notification is shown without the picture rather than dropped. Each path
 * uses holder.notification.notificationId, so repeated posts update one notification.
 */
package app.notification2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import logging.Logger2;

public final class ActionPhotoTarget extends CustomTarget<Object> {
    public final NotifTarget holder;

    public ActionPhotoTarget(NotifTarget holder) {
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The cast fails with ClassCastException if the request did not load a Bitmap.
        Bitmap bitmap = (Bitmap) resource;
        Logger2.log("onResourceReady");

        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.bigPicture(bitmap);
        holder.builder.setStyle(style);

        Context context = holder.display.context;
        NotificationManagerCompat.from(context).notify(holder.notification.notificationId, holder.builder.build());
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        Logger2.log("onLoadFailed");
        Context context = holder.display.context;
        NotificationManagerCompat.from(context).notify(holder.notification.notificationId, holder.builder.build());
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        Logger2.log("onLoadCleared");
        Context context = holder.display.context;
        NotificationManagerCompat.from(context).notify(holder.notification.notificationId, holder.builder.build());
    }
}
