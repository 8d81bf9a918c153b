/*
 * Glide callback target that puts a loaded Bitmap into the holder's style object and posts through
 * holder.display.notifyAndRecord; on failure or clearing it instead passes the builder to
 * NotificationDisplay.postBuilt.
 */
package app.notification2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class LargeIconTarget extends CustomTarget<Object> {
    public final NotifTarget holder;

    public LargeIconTarget(NotifTarget holder) {
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        // The style comes from the holder rather than being created here, so the picture is set on
        // that shared object before setStyle attaches it to the builder.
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
