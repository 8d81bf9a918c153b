/*
 * Finishes the comment notification built by NotificationHelper.showCommentNotification, whose
 * builder already carries title, text and actions. A failed or cleared icon load publishes through
 * helper.postNotification under bnNotification.notificationId. A ready bitmap becomes the large
 * icon and big picture. The notification is then published directly when there is no photo;
 * otherwise a second request for the photo gets a ResourceNotificationTarget wrapping this object.
 */
package app.notification2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.l_2;

import compat.NotificationBuilder;
import compat.PictureStyle;
import logging.Logger2;
import target.ImageTarget;
import transition.ImageTransition;

/**
 * Custom ImageTarget For comment Notification
 */
public final class ReplyImageTarget extends ImageTarget {

  public final NotificationHelper helper;
  public final NotificationBuilder builder;
  public final BnNotification bnNotification;

  public ReplyImageTarget(NotificationBuilder builder, BnNotification bnNotification, NotificationHelper helper) {
    super(0);
    this.helper = helper;
    this.builder = builder;
    this.bnNotification = bnNotification;
  }

  @Override public void onLoadCleared(Drawable placeholder) {
    helper.postNotification(this.bnNotification, builder.build());
  }

  @Override public void onLoadFailed(Drawable errorDrawable) {
    helper.postNotification(this.bnNotification, builder.build());
  }

  @Override public void onResourceReady(Object glideBitmap, ImageTransition transition) {
    Bitmap bitmap = (Bitmap) glideBitmap;
    Logger2.log("onResourceReady");
    builder.setLargeIcon(bitmap);
    PictureStyle bigPictureStyle = new PictureStyle();

    bigPictureStyle.setPicture(bitmap);
    builder.setStyle(bigPictureStyle);

    // photo must be non-null; an empty string skips the second request.
    if (!this.bnNotification.photo.isEmpty()){
      l_2 glideRequest = (l_2) com.bumptech.glide.b_2.e(this.helper.context)
              .i()
              .l(200, 200);
      l_2 localReq = glideRequest.E(this.bnNotification.photo );
      localReq.D( new ResourceNotificationTarget( this ), localReq );
    }else {
      helper.postNotification(this.bnNotification, builder.build());
    }


  }
}
