/*
 * Only kind 1 acts, dismissing the ShareFriendsDialog held as target; any other kind ignores the
 * click.
 */
package app.dialog2;

import android.view.View;

import app.dialog.ShareFriendsDialog;

public final class NavClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  @Override
  public final void onClick(View v) {
    switch (this.kind) {
      case 1:
        ((ShareFriendsDialog) this.target).dismiss();
        break;
    }
  }

  public NavClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
