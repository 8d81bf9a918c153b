/*
 * Dialog button handler that sends the user to the system screen for granting this app permission
 * to draw over other apps.
 */
package app.ui.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.eltelor.presentation.video.VideoPlayerActivity;

public final class OverlayPermissionListener implements DialogInterface.OnClickListener {
  public final VideoPlayerActivity activity;

  @Override public void onClick(DialogInterface dialog, int position) {
    StringBuilder sb = new StringBuilder();
    sb.append("getPackageName() ");
    sb.append(activity.getPackageName());
    qm.a_2.a(sb.toString());
    // That settings action exists only from API 23; on older versions the click does nothing
    // beyond the package message. The package: URI opens this app's own entry directly.
    if (Build.VERSION.SDK_INT >= 23) {
      StringBuilder sb2 = new StringBuilder();
      sb2.append("package:");
      sb2.append(activity.getPackageName());
      Intent myIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(sb2.toString()));
      activity.startActivityForResult(myIntent, -1);
    }
  }

  public OverlayPermissionListener(VideoPlayerActivity activity) {
    this.activity = activity;
  }
}
