/*
 * Stores and checks per-type notification throttling rules in the notification_conditions SQLite
 * table, through a static database that must be assigned before either method runs.
 * insertCondition writes a rule taken from a BnNotification, stamped with the current time,
 * replacing any conflicting row. shouldNotify reads the first matching rule and allows the
 * notification when no rule exists, its timestamp is zero, or at least the rule's time in seconds
 * has passed since that timestamp. The static check helpers throw IllegalArgumentException when a
 * precondition fails.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.List;


import app.notification.model.NotificationCondition;
import app.notification2.BnNotification;

import constants.ConstantsList;

import format.LongText;

import logging.Logger2;


import text.StringHelper;

public final class NotificationConditions {

    public static final NotificationConditions instance = new NotificationConditions();
    public static final NotificationConditions fallbackInstance = new NotificationConditions();

    /**
     * Starts null; both static methods dereference it, so it has to be set first.
     */
    public static SQLiteDatabase database;

    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException("Must be true");
        }
    }

    public static void checkNotEmpty(String string) {
        if (string == null || string.length() == 0) {
            throw new IllegalArgumentException("String must not be empty");
        }
    }

    public static void checkNotEmptyWithMessage(String string, String message) {
        if (string == null || string.length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Object must not be null");
        }
    }

    public static void checkNotNullWithMessage(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void insertCondition(BnNotification notifyManager) {
        NotificationCondition condition = notifyManager.conditions;
        // The stored type column is the string name of the notification's destination, and
        // sub_type is the mapped value of its type field.
        int type = notifyManager.destination;
        int subType = notifyManager.type;
        ContentValues values = new ContentValues();
        values.put("time_checker", condition.time);
        values.put("who", condition.who);
        values.put("type", StringHelper.typeName(type));
        values.put("sub_type", ConstantsList.ordinal(subType));
        Calendar c = Calendar.getInstance();
        // This write time becomes the timestamp that shouldNotify measures the waiting period
        // from.
        values.put("timestamp", c.getTimeInMillis());
        // 5 = SQLiteDatabase.CONFLICT_REPLACE
        database.insertWithOnConflict("notification_conditions", null, values, 5);
    }

    /**
     * Picks the filter from the arguments: only sub-type index 6 also filters on sub_type, and a
     * nonzero who adds a who filter while zero matches any who. For example subType 7 with who 5
     * queries type, sub_type "6" and who "5", while subType 2 with who 0 queries type alone.
     */
    public static boolean shouldNotify(int type, int subType, int who) {
        NotificationCondition condition = null;
        String string = StringHelper.typeName(type);
        // sub-types are 1-based; 0 means none was given
        if (subType == 0) {
            // Throwing null raises a NullPointerException, so a zero sub-type stops before any
            // query runs.
            throw null;
        }
        int subTypeIndex = subType - 1;
        String typeInfo = StringHelper.concat("Notification - Type: ", string);
        Logger2.log(typeInfo);
        Logger2.log("Notification - Who: " + who);
        String selection;
        String[] selectionArgs;
        if (subTypeIndex == 6) {
            if (who != 0) {
                selectionArgs = new String[3];
                selectionArgs[0] = string;
                selectionArgs[1] = String.valueOf(subTypeIndex);
                selectionArgs[2] = String.valueOf(who);
                selection = "type == ? AND sub_type == ? AND who == ?";
            } else {
                selectionArgs = new String[2];
                selectionArgs[0] = string;
                selectionArgs[1] = String.valueOf(subTypeIndex);
                selection = "type == ? AND sub_type == ?";
            }
        } else if (who != 0) {
            selectionArgs = new String[2];
            selectionArgs[0] = string;
            selectionArgs[1] = String.valueOf(who);
            selection = "type == ? AND who == ?";
        } else {
            selectionArgs = new String[1];
            selectionArgs[0] = string;
            selection = "type == ?";
        }
        // Only the first matching row is read, so when several rows match, the database's row
        // order decides which rule applies.
        Cursor cursor = database.query("notification_conditions", new String[]{"*"}, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToNext()) {
                condition = new NotificationCondition();
                condition.time = cursor.getLong(cursor.getColumnIndexOrThrow("time_checker"));
                cursor.getString(cursor.getColumnIndexOrThrow("type"));
                condition.who = cursor.getInt(cursor.getColumnIndexOrThrow("who"));
                condition.expiry = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
            }
        } catch (Throwable throwable) {
            try {
                cursor.close();
            } catch (Throwable suppressed) {
                throwable.addSuppressed(suppressed);
            }
            throw throwable;
        }
        cursor.close();
        Logger2.log("Notification - Condition: " + condition);
        // No stored rule means nothing holds this notification back.
        if (condition == null) {
            return true;
        } else {
            Calendar c = Calendar.getInstance();
            long currentTimeMillis = c.getTimeInMillis();
            long expiry = condition.expiry;
            // The stored time is in seconds and becomes milliseconds here to match the clock
            // difference.
            long timeToWait = condition.time * 1000L;
            // A zero timestamp lets the notification through whatever the wait time.
            if (expiry == 0) {
                return true;
            } else {
                String logInfo = LongText.concat("Notification - Diff TimeToWait ", timeToWait);
                Logger2.log(logInfo);
                long diff = currentTimeMillis - expiry;
                Logger2.log("Notification - Diff Calculation " + diff);
                // Example: a time of 60 gives 60000 ms, so a rule stamped 45000 ms ago returns
                // false and one stamped 60000 ms or more ago returns true; a timestamp in the
                // future gives a negative diff, which fails any wait of zero or more.
                return diff >= timeToWait;
            }
        }
    }
}
