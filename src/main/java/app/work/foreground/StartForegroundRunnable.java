/*
 * Puts a SystemForegroundService into the foreground with a given notification when run.
 */
package app.work.foreground;

import android.app.Notification;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class StartForegroundRunnable implements Runnable {

    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;
    /**
     * foregroundType holds the foreground-service-type flags that are passed to startForeground on
     * API 29 and later.
     */
    public final int foregroundType;

    public StartForegroundRunnable(
            SystemForegroundService service,
            int id,
            Notification notification,
            int foregroundType) {
        this.service = service;
        this.notificationId = id;
        this.notification = notification;
        this.foregroundType = foregroundType;
    }

    @Override
    public final void run() {
        // The startForeground overload that takes a foreground service type exists only from API
        // 29 (Q). Older devices use the two-argument form, and foregroundType is not passed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(
                    notificationId,
                    notification,
                    foregroundType);
        } else {
            service.startForeground(notificationId, notification);
        }
    }
}
