/*
 * Loads a user's photo into an avatar ImageView with Glide, passing a placeholder drawable
 * resource. It is packaged as a Runnable so ExploreAdapter can hand it to AppUtils.runSafely.
 */
package app.feed4;

import android.widget.ImageView;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model2.User;

public final class AvatarLoadRunnable implements Runnable {
   public final ExploreAdapter.UsersToFollowViewHolder holder;
   public final User user;
   public final ImageView avatar;

   public AvatarLoadRunnable(ExploreAdapter.UsersToFollowViewHolder holder, User user, ImageView avatar) {
      this.holder = holder;
      this.user = user;
      this.avatar = avatar;
   }

   @Override
   public final void run() {
      // The request uses the holder's context, loads user.photo, and ends with into(avatar), so
      // the image lands in the view captured at construction.
      ExploreAdapter.UsersToFollowViewHolder holder = this.holder;
      User user = this.user;
      ImageView avatar = this.avatar;
      ((RequestBuilder)((RequestBuilder)Glide.with(holder.context).load(user.photo).d())
              .n(R.drawable.ic_pic_placeholder)).into(avatar);
   }
}
