/*
 * Dialog button handler that takes the user from ReelsActivity to the system screen where the app
 * can be allowed to draw over other apps.
 */
package app.ui.reels;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.eltelor.presentation.reels.ReelsActivity;

public final class OverlayPermissionListener
implements
    DialogInterface.OnClickListener
{
    public OverlayPermissionListener(ReelsActivity w) {
       activity = w;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        ReelsActivity activity = this.activity;
        Intent intent2;

        // the overlay permission screen only exists from Android 6.0 on
        boolean canALD = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        // The package: URI points the settings screen at this app. Below API 23 no intent is
        // built, and the click does nothing.
        intent2 = canALD ?
            new Intent(

        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,

        Uri.parse("package:" + activity.getPackageName())

            ) : null;

        if (intent2 != null) { activity.startActivityForResult(intent2, -1); }
    }

public final ReelsActivity activity;
}
