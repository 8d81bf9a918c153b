/*
 * Routes a click by kind: kind 0 fast-forwards the shared media session of an AudioPlayer, and
 * every other kind moves a FollowActivity on to FollowUsersActivity.
 */
package app.audio;

import android.view.View;

import app.logging.Logger2;
import app.navigation.Navigator;

import com.eltelor.presentation.signup.follow.topics.FollowActivity;
import com.eltelor.presentation.signup.follow.users.FollowUsersActivity;

/**
 * kind selects the branch, and owner must match its cast: 0 AudioPlayer, 1 ProfileSourceActivity,
 * anything else FollowActivity.
 * Kind 1, of another app version, is SourceRefreshClickListener.
 */
public final class ActionClickListener implements View.OnClickListener {
 @Override
    public void onClick(View view) {
     switch (kind) {
         case 0: {
             // AudioPlayer.bindViews installs this listener only when its mediaController is
             // non-null, so the transport call below has a controller.
             AudioPlayer audioPlayer = (AudioPlayer) owner;

             Logger2.log("seekForward");
             audioPlayer.mediaController.getTransportControls().fastForward();
             break;
         }
     default: {
         final FollowActivity activity = (FollowActivity) owner;
         // If nothing is selected in the adapter, the click does nothing.
         if (!activity.adapter.selectedItems.isEmpty()) {
             Navigator.startActivitySafe(activity, FollowUsersActivity.class);
         }
         break;
     }
     }
 }

 public final int kind;
 public final Object owner;

 public ActionClickListener(final int kind, final Object owner) {
     this.kind = kind;
     this.owner = owner;
 }
}
