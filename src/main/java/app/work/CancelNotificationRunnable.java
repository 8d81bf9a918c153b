/*
 * Holds a SystemForegroundService and a notification id, so that a later run can call cancel with
 * that id on the service's y field.
 */
package app.work;

import androidx.work.impl.foreground.SystemForegroundService;

public final class CancelNotificationRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;

    public CancelNotificationRunnable(SystemForegroundService service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        service.y.cancel(notificationId);
    }
}
