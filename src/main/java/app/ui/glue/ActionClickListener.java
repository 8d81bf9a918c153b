/*
 * Click handler whose type, fixed at construction, picks the action: 0 opens the users-to-follow
 * explore screen for a HomeActivity held by a users-load task, and any other value drives the
 * notification-permission flow of a SettingDetailActivity. Each branch casts ref without a check,
 * so ref must match the type.
 */
package app.ui.glue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.settings.SettingDetailActivity;

import feed.FeedType;
import app.navigation.Navigator;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object ref;

    public ActionClickListener(int type, Object ref) {
        this.type = type;
        this.ref = ref;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: // opens the users-to-follow explore screen
                HomeActivity activity = ((HomeActivity.UsersLoadTask) ref).activity;

                // getClass() throws NullPointerException if the task holds no activity, so
                // Navigator is never reached with null.
                activity.getClass();
                Navigator.openExplore(activity, FeedType.USERS_TO_FOLLOW);
                break;

            default: // asks for the notification permission or opens the notification settings
                SettingDetailActivity settingActivity = (SettingDetailActivity) ref;
                int defaultFlag = SettingDetailActivity.DEFAULT_FLAG;

                try {
                    // On API 33 and above with no rationale due, the permission is requested only
                    // while it is not granted. When a rationale is due, or on API 26 to 32, the
                    // app notification settings screen opens instead, and below API 26 nothing
                    // happens. For example, API 34 with a rationale due reaches the settings
                    // intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            && !settingActivity.shouldShowRequestPermissionRationale(
                                Manifest.permission.POST_NOTIFICATIONS)) {

                        if (f0.a_2.a(settingActivity, Manifest.permission.POST_NOTIFICATIONS)
                                != PackageManager.PERMISSION_GRANTED) {
                            settingActivity.permissionLauncher.a(Manifest.permission.POST_NOTIFICATIONS, null);
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent notifSettings = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, settingActivity.getPackageName());
                        settingActivity.startActivity(notifSettings);
                    }
                } catch (Exception e) {
                    qm.a_2.b(e);
                }
                break;
        }
    }
}
