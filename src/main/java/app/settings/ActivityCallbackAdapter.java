/*
 * Serves as the callback for two different host screens. It handles the result of a notification
 * permission request on the settings detail screen, and it acts as the swipe-to-refresh listener
 * on the follow-users screen. Each method casts the stored host to the activity it expects, so the
 * host passed in must match the method that gets used. Otherwise the cast throws
 * ClassCastException.
 */
package app.settings;

import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.permissions.PermissionHelper;
import app.ui.BaseActivity;

import com.eltelor.presentation.settings.SettingDetailActivity;
import com.eltelor.presentation.signup.follow.users.FollowUsersActivity;

public final class ActivityCallbackAdapter implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final BaseActivity host;

    public ActivityCallbackAdapter(BaseActivity baseActivity) {
        this.host = baseActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        SettingDetailActivity settingDetailActivity = (SettingDetailActivity) this.host;
        Boolean granted = (Boolean) obj;
        int defaultFlag = SettingDetailActivity.DEFAULT_FLAG;
        if (granted.booleanValue()) {
            settingDetailActivity.refreshNotificationView();
            return;
        }
        // When the permission was denied and PermissionHelper reports that no rationale should be
        // shown, the user is sent to the system notification settings for this package instead.
        // That action and its package extra exist only from API 26 on.
        if (!PermissionHelper.shouldShowRationale(settingDetailActivity, "android.permission.POST_NOTIFICATIONS") && Build.VERSION.SDK_INT >= 26) {
            settingDetailActivity.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", settingDetailActivity.getPackageName()));
        }
    }

    @Override
    public final void onRefresh() {
        FollowUsersActivity followUsersActivity = (FollowUsersActivity) this.host;
        int noOffset = FollowUsersActivity.NO_OFFSET;
        followUsersActivity.reloadUsers();
        // The spinner is cleared as soon as reloadUsers returns, whether or not the reload itself
        // finished.
        followUsersActivity.swipeRefresh.setRefreshing(false);
    }
}
