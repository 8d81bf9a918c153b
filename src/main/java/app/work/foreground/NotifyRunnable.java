/*
 * Wraps one deferred call for a SystemForegroundService. When run, it passes the id and
 * notification captured at construction to notify on the service's C field.
 */
package app.work.foreground;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public final class NotifyRunnable implements Runnable {
    public final SystemForegroundService service;
    public final Notification notification;
    public final int notificationId;

    public NotifyRunnable(SystemForegroundService service, int id, Notification notification) {
        this.service = service;
        this.notificationId = id;
        this.notification = notification;
    }

    @Override
    public final void run() {
        service.C.notify(notificationId, notification);
    }
}
