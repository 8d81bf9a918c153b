/*
 * Callback used by NotificationSettings.resetAll that switches off the notification type it is
 * given by calling setEnabled(type, false) on its owner.
 */
package app.settings3;

import java.util.function.Consumer;

public final class NotificationResetConsumer implements Consumer {
    public final NotificationSettings owner;

    public NotificationResetConsumer(NotificationSettings notificationSettings) {
        this.owner = notificationSettings;
    }

    @Override
    public final void accept(Object elementObj) {
        Integer element = (Integer) elementObj;
        this.owner.setEnabled(element, false);
    }
}
