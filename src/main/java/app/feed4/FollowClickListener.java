/*
 * Passes a GroupButtonRunnable for the held user and follow button to SignOutHelper.runIfSignedIn,
 * so the follow step goes through that helper and is not run directly.
 */
package app.feed4;

import android.view.View;
import android.widget.Button;

import app.model2.User;
import app.navigation.SignOutHelper;

public final class FollowClickListener implements View.OnClickListener {
   public final ExploreAdapter.UsersToFollowViewHolder holder;
   public final User user;
   public final Button button;

   public FollowClickListener(ExploreAdapter.UsersToFollowViewHolder holder, User user, Button button) {
      this.holder = holder;
      this.user = user;
      this.button = button;
   }

   @Override
   public final void onClick(View v) {
      ExploreAdapter.UsersToFollowViewHolder holder = this.holder;
      User user = this.user;
      Button button = this.button;
      // The activity and fragment manager come from the owning ExploreAdapter, as set in its
      // constructor.
      ExploreAdapter adapter = holder.owner;
      SignOutHelper.runIfSignedIn(adapter.activity, adapter.fragmentManager, new GroupButtonRunnable(holder, user, button));
   }
}
