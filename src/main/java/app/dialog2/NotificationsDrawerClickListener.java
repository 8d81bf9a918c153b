package app.dialog2;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.eltelor.presentation.notifications.NotificationsActivity;

/**
 * Opens the notifications screen's drawer, or closes it when it is open. Kind 1 of the merged
 * DrawerClickListener: a listener of another app version (its notifications screen has a
 * drawerLayout, which this checkout's lacks); no code in the checkout constructs that kind, so it
 * stands here, out of the build.
 */
public final class NotificationsDrawerClickListener implements View.OnClickListener {

    public final Object target;

    @Override
    public final void onClick(View v) {
                NotificationsActivity notificationsActivity = (NotificationsActivity) this.target;

                if (!notificationsActivity.drawerLayout.o()) {
                    notificationsActivity.drawerLayout.t();
                } else {
                    // Closing is asked for at GravityCompat.END.
                    notificationsActivity.drawerLayout.c(GravityCompat.END);
                }
    }

    public NotificationsDrawerClickListener(Object target) {
        this.target = target;
    }
}
