/*
 * Turns the outcome of a picture load into a posted notification for the BitmapParent it was built
 * with. All three overrides post through the parent's helper, using the parent's builder and
 * BnNotification. Only the style differs: a loaded bitmap goes into the parent's bigPictureStyle,
 * while a failed or cleared load replaces the style with length-limited message text.
 */
package app.notification2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.notify.NotificationBuilder;
import app.notify.TextStyle;
import app.target.LoadTarget;
import app.transition.TargetTransition;

public final class BitmapNotificationTarget extends LoadTarget {
    public final NotificationHelper.BitmapParent parent;

    public BitmapNotificationTarget(NotificationHelper.BitmapParent redutModel) {
        this.parent = redutModel;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        NotificationHelper.BitmapParent bitmapParent = parent;
        // Without the picture, the message is shown as long text.
        TextStyle textStyle = new TextStyle();
        textStyle.text = NotificationBuilder.limitLength(bitmapParent.bnNotification.message);
        bitmapParent.builder.setStyle(textStyle);
        bitmapParent.helper.postNotification(bitmapParent.bnNotification, bitmapParent.builder.build());
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        NotificationHelper.BitmapParent bitmapParent = parent;
        // A cleared load takes the same text fallback as a failed one, so the notification is
        // still posted.
        TextStyle textStyle = new TextStyle();
        textStyle.text = NotificationBuilder.limitLength(bitmapParent.bnNotification.message);
        bitmapParent.builder.setStyle(textStyle);
        bitmapParent.helper.postNotification(bitmapParent.bnNotification, bitmapParent.builder.build());
    }

    @Override
    public void onResourceReady(Object resource, TargetTransition transition) {
        // The resource must be a Bitmap; any other type throws ClassCastException before anything
        // is posted.
        Bitmap resized = (Bitmap) resource;
        parent.bigPictureStyle.setPicture(resized);
        parent.builder.setStyle(parent.bigPictureStyle);
        parent.helper.postNotification(parent.bnNotification, parent.builder.build());
    }
}
