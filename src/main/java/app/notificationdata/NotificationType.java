package app.notificationdata;

import constants.ConstantsList;

/**
 * The kinds of an in-app notification, codes 1 to 13 (13: any other); the backend sends the same
 * number as "type".
 */
public final class NotificationType {

    private NotificationType() {
    }

    public static int[] _values() {
        return ConstantsList.values(13);
    }

    public static int toCode(int type) {
        return type;
    }
}
