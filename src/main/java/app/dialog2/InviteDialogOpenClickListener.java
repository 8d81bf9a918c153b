package app.dialog2;

import android.view.View;

import app.dialog.InviteFriendsDialogFragment;
import app.notification.NotificationAdapter;

/**
 * Opens the invite-friends dialog from the notifications' invite row. Kind 1 of the merged
 * OverlayClickListener: a listener of another app version (its invite holder has getAdapter(),
 * which this checkout's lacks; the built row uses ViewClickDispatcher kind 7); no code in the
 * checkout constructs that kind, so it stands here, out of the build.
 */
public final class InviteDialogOpenClickListener implements View.OnClickListener {
  public final Object target;

  @Override
  public final void onClick(View v) {
    NotificationAdapter.InviteViewHolder holder = (NotificationAdapter.InviteViewHolder) this.target;
    new InviteFriendsDialogFragment().u0(holder.getAdapter().fragmentManager);
  }

  public InviteDialogOpenClickListener(Object target) {
    this.target = target;
  }
}
