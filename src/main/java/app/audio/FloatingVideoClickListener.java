package app.audio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.eltelor.MyApplication;
import com.eltelor.R;
import com.eltelor.presentation.video.VideoFloatingWindowService;
import com.eltelor.presentation.video.VideoPlayerActivity;

import app.ui.player.OverlayPermissionListener;
import app.utils.AppUtils;

/**
 * Moves the video screen's player into the floating window, once overlays are allowed. The default
 * kind of the merged ClickListener: a listener of another app version (it calls a detach() that the
 * video screen's ExoPlayer here lacks); no code in the checkout constructs that kind, so it stands
 * here, out of the build.
 */
public final class FloatingVideoClickListener implements View.OnClickListener {

    public final Object target;

    public FloatingVideoClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerActivity activity = (VideoPlayerActivity) target;

        // Overlay permission is checked only above API 23. On 23 and below it is treated
        // as granted.
        if ((android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                ? Settings.canDrawOverlays(activity) : true)){
            // If the floating service is already running, the click does nothing.
            if (!AppUtils.isVideoServiceRunning(activity)) {
                if (activity.player != null) {
                    activity.player.detach();
                    // The detached player is put in the shared cache under the post id
                    // before this activity closes.
                    MyApplication.cache.put(activity.post.id, activity.player);

                }
                Intent svc = new Intent(activity, VideoFloatingWindowService.class);
                svc.putExtra("com.example.hmo.bns.KEY_POST_BUNDLE", activity.postBundle);
                activity.startService(svc);
                // The activity closes only after the service has been started.
                activity.onBackPressed();
            }

        } else {
            // Without overlay permission, nothing starts and a dialog offers to open the
            // system settings.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(true);
            builder.setTitle(R.string.player_screen_overlay_permission_needed);
            builder.setMessage(R.string.player_enable_display_over_other_apps_from_system_settings);
            builder.setPositiveButton(
                    R.string.player_open_settings,
                    new OverlayPermissionListener(activity)
            );
            Dialog dialog = builder.create();
            dialog.show();
        }
    }
}
