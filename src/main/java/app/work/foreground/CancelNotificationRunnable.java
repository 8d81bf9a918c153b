/*
 * Wraps one deferred call for a SystemForegroundService. When run, it calls cancel with the stored
 * notification id on the service's C field.
 */
package app.work.foreground;

import androidx.work.impl.foreground.SystemForegroundService;

public final class CancelNotificationRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;

    public CancelNotificationRunnable(SystemForegroundService service, int id) {
        this.service = service;
        this.notificationId = id;
    }

    @Override
    public final void run() {
        service.C.cancel(notificationId);
    }
}
