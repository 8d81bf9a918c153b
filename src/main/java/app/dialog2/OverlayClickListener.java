/*
 * Moves the current reel of a ReelsActivity into a floating video window; every kind takes the
 * same branch. Below API 23 the draw-over-apps permission is treated as granted. Without the
 * permission, a cancelable alert offers a settings button handled by OverlayPermissionListener.
 * With it, and with no floating window already active, playback is paused,
 * VideoFloatingWindowService starts with the activity's postBundle, and the activity goes back. If
 * a window is already active, the click does nothing.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.reels.OverlayPermissionListener;
import app.utils.AppUtils;
import com.eltelor.R;
import com.eltelor.presentation.reels.ReelsActivity;
import com.eltelor.presentation.reels.ReelsRecyclerView;
import com.eltelor.presentation.video.VideoFloatingWindowService;

public final class OverlayClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  @Override
  public final void onClick(View v) {
    switch (this.kind) {
      default: {
        ReelsActivity activity = (ReelsActivity) this.target;
        if (Build.VERSION.SDK_INT >= 23 ? Settings.canDrawOverlays(activity) : true) {
          if (!AppUtils.isFloatingWindowActive(activity)) {
            ReelsRecyclerView recyclerView = activity.reelsView;
            // Both player holders are paused, so whichever one is playing stops before the
            // activity goes back.
            recyclerView.exoPlayerHolder.pause();
            recyclerView.embedPlayerHolder.pause();
            Intent intent = new Intent(activity, VideoFloatingWindowService.class);
            intent.putExtra("com.example.hmo.bns.KEY_POST_BUNDLE", activity.postBundle);
            activity.startService(intent);
            activity.onBackPressed();
          }
        } else {
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          builder.setCancelable(true);
          builder.setTitle(R.string.reels_screen_overlay_permission_needed);
          builder.setMessage(R.string.reels_overlay_permission_desc);
          builder.setPositiveButton(R.string.reels_open_setting, new OverlayPermissionListener(activity));
          Dialog dialog = builder.create();
          dialog.show();
        }
        break;
      }
    }
  }

  public OverlayClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
