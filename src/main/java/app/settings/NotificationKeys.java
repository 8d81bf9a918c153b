/*
 * Builds two static lists of notification type ids once, at class load. groupTypes holds four ids,
 * and allTypes holds those same four plus two more. SettingsAdapter reads groupTypes to switch the
 * members of that group together.
 */
package app.settings;

import java.util.ArrayList;

import app.util2.ListUtils;

public final class NotificationKeys {
    public static final ArrayList groupTypes;
    public static final ArrayList allTypes;

    static {
        Integer[] numArr = new Integer[4];
        Integer num = 71;
        numArr[0] = num;
        Integer num2 = 72;
        numArr[1] = num2;
        Integer num3 = 73;
        numArr[2] = num3;
        Integer num4 = 74;
        numArr[3] = num4;
        groupTypes = ListUtils.newArrayList(numArr);
        Integer[] numArr2 = new Integer[6];
        numArr2[0] = num;
        numArr2[1] = num2;
        numArr2[2] = num3;
        numArr2[3] = num4;
        numArr2[4] = 175;
        numArr2[5] = 75;
        allTypes = ListUtils.newArrayList(numArr2);
    }
}
