/*
 * Finishes the user-profile notification prepared by
 * NotificationHelper.showProfileUserNotification once the icon request reports back. A failed or
 * cleared load publishes the shared builder right away, with title and text only, under
 * bnNotification.notificationId. A ready bitmap becomes both the large icon and the big picture. A
 * second request for bnNotification.photo is then handed a ContextNotificationTarget wrapping this
 * object, so publishing after a successful load is left to that request.
 */
package app.notification2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.l_2;

import compat.NotificationBuilder;
import compat.NotificationPublisher;
import compat.PictureStyle;
import logging.Logger2;
import target.ImageTarget;
import transition.ImageTransition;

/**
 * Custom ImageTarget For Profile user Notification
 */
public final class ProfileImageTarget extends ImageTarget {

  /**
   * Used only for its context, which the publisher and the second request need.
   */
  public final NotificationHelper helper;
  public final NotificationBuilder builder;
  public final BnNotification bnNotification;


  public ProfileImageTarget(NotificationBuilder builder, BnNotification bnNotification, NotificationHelper helper) {
    super(0);
    this.helper = helper;
    this.builder = builder;
    this.bnNotification = bnNotification;

  }

  @Override public void onLoadCleared(Drawable placeholder) {
    Logger2.log("onLoadCleared");
    builder.setContentTitle(bnNotification.title);
    builder.setContentText(bnNotification.message);
    new NotificationPublisher(this.helper.context).publish(bnNotification.notificationId, builder.build());
  }
  @Override public void onLoadFailed(Drawable errorDrawable) {
    Logger2.log("onLoadFailed");
    builder.setContentTitle(bnNotification.title);
    builder.setContentText(bnNotification.message);
    new NotificationPublisher(this.helper.context).publish(bnNotification.notificationId, builder.build());
  }

  /**
   * Does not publish by itself; the style set here stays on the shared builder for the photo
   * request's target.
   */
  @Override public void onResourceReady(Object glideBitmap, ImageTransition transition) {
    Bitmap bitmap = (Bitmap) glideBitmap;
    Logger2.log("onResourceReady");
    builder.setContentTitle(bnNotification.title);
    builder.setContentText(bnNotification.message);
    builder.setLargeIcon(bitmap);
    PictureStyle bigPictureStyle = new PictureStyle();

    bigPictureStyle.setPicture(bitmap);
    builder.setStyle(bigPictureStyle);

    l_2 glideRequest = (l_2) com.bumptech.glide.b_2.e(this.helper.context)
            .i()
            .l(200, 200);
    l_2 localReq = glideRequest.E(this.bnNotification.photo );
    localReq.D( new ContextNotificationTarget( this ), localReq );
  }
}
