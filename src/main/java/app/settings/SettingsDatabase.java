/*
 * Opens the app's SQLite database file at version 61, creates its schema, and keeps a small store
 * of boolean settings in the Settings table. The constructor puts a writable connection into the
 * static database field, which the static query helpers use directly, so an instance must exist,
 * normally through getInstance, before any of them is called. A setting is a Reminder whose id
 * keys the row, with title in name, body in catname and the flag as the text "true" or "false" in
 * svalue. onCreate creates every table with IF NOT EXISTS, and onUpgrade just reruns it.
 */
package app.settings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ads.SettingsProvider;
import app.model.Reminder;

import java.util.ArrayList;

public final class SettingsDatabase extends SQLiteOpenHelper {
    /**
     * Built once by getInstance from the application context.
     */
    public static SettingsDatabase instance;
    /**
     * Shared connection that each constructor call sets; null until the first SettingsDatabase is
     * built.
     */
    public static SQLiteDatabase database;
    public Context context;

    /**
     * Returns an empty Reminder when no row has this id or the query fails; the id is bound as a ?
     * argument rather than joined into the SQL.
     */
    public static Reminder getSetting(int id) {
        Reminder Reminder = new Reminder();

        try {
            Cursor cursor = SettingsDatabase.database.rawQuery("SELECT * FROM Settings WHERE id = ?", new String[]{String.valueOf(id)});

            try {
                // Only the first row is read; id is the primary key, so there is at most one.
                if (cursor.moveToNext()) {
                    Reminder = new Reminder();
                    Reminder.id = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    // enabled is true only for the exact text "true"; "TRUE" or "1" give false.
                    Reminder.enabled = cursor.getString(cursor.getColumnIndexOrThrow("svalue")).equals("true");
                    Reminder.title = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    Reminder.body = cursor.getString(cursor.getColumnIndexOrThrow("catname"));
                }
            } catch (Throwable e) {
                // The cursor is closed before the error is rethrown; the outer catch then returns
                // whatever Reminder holds, which may be partly filled.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeException) {
                        e.addSuppressed(closeException);
                    }
                }

                throw e;
            }

            cursor.close();
            return Reminder;
        } catch (Exception e) {
            e.printStackTrace();
            return Reminder;
        }
    }

    public static boolean getBooleanSetting(int id, boolean defaultValue) {
        // Unlike getSetting, errors here reach the caller. When no row exists, defaultValue comes
        // back, and a row with svalue "false" returns false even when defaultValue is true.
        Cursor cursor = SettingsDatabase.database.rawQuery("SELECT * FROM Settings WHERE id= " + id, new String[0]);
        boolean setting = defaultValue;

        try {
            if (cursor.moveToNext()) {
                setting = cursor.getString(cursor.getColumnIndexOrThrow("svalue")).equals("true");
            }
        } catch (Throwable e) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeException) {
                    e.addSuppressed(closeException);
                }
            }

            throw e;
        }

        cursor.close();
        return setting;
    }

    /** getSettingValue under the name the reminder model calls. */
    public static boolean getBooleanSetting(Reminder setting, boolean defaultValue) {
        return getSettingValue(setting, defaultValue);
    }

    public static boolean getSettingValue(Reminder setting, boolean defaultValue) {
        // Same query as getBooleanSetting(int) on setting.id; no other field of the Reminder is
        // used.
        Cursor cursor = SettingsDatabase.database.rawQuery("SELECT * FROM Settings WHERE id= " + setting.id, new String[0]);
        boolean setting1 = defaultValue;

        try {
            if (cursor.moveToNext()) {
                setting1 = cursor.getString(cursor.getColumnIndexOrThrow("svalue")).equals("true");
            }
        } catch (Throwable e) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeException) {
                    e.addSuppressed(closeException);
                }
            }

            throw e;
        }

        cursor.close();
        return setting1;
    }

    public final void saveSetting(Reminder setting) {
        ContentValues values = new ContentValues();
        // The stored flag comes from isReady(context), not from the enabled field.
        String value = setting.isReady(this.context) ? "true" : "false";
        values.put("id", setting.id);
        values.put("name", setting.title);
        values.put("catname", setting.body);
        values.put("svalue", value);
        // SQLiteDatabase.insert reports a conflict by returning -1 rather than throwing, so saving
        // an id that already has a row leaves the old row; replaceSetting deletes first.
        SettingsDatabase.database.insert("Settings", null, values);
    }

    /**
     * Looks up the Reminder with this id among the items SettingsProvider.buildSettingItems builds
     * for 1 and 7 and returns its stored flag, falling back to isReady when no row exists;
     * defaultValue is returned only when no item has the id or an exception occurs.
     */
    public final boolean refreshSetting(int id, boolean defaultValue) {
        boolean setting = defaultValue;

        try {
            ArrayList list = new ArrayList<>();
            list.addAll(SettingsProvider.buildSettingItems(this.context, 1));
            list.addAll(SettingsProvider.buildSettingItems(this.context, 7));

            for (Reminder s : (ArrayList<Reminder>) list) {
                if (s.id == id) {
                    setting = getSettingValue(s, s.isReady(this.context));
                    // The first matching item wins.
                    break;
                }
            }
        } catch (Exception e) {
        }

        return setting;
    }

    public final void replaceSetting(Reminder toReplaceSetting) {
        // The delete and the insert in saveSetting run as two statements with no transaction
        // around them.
        SettingsDatabase.database.execSQL("DELETE FROM Settings WHERE id=" + toReplaceSetting.id);
        this.saveSetting(toReplaceSetting);
    }

    public static void clearTable(Context context, String name) {
        try {
            // Going through getInstance means this also works before the static connection has
            // been set; failures are ignored.
            SettingsDatabase helper = SettingsDatabase.getInstance(context);
            helper.getWritableDatabase().execSQL("DELETE FROM " + name);
        } catch (Exception e) {
        }
    }

    public static void deleteRows(long id, String tableName, String columnName) {
        try {
            // The id is written as a quoted literal into the WHERE clause; failures are printed,
            // not thrown.
            SettingsDatabase.database.execSQL("DELETE FROM " + tableName + " WHERE " + columnName + " = '" + id + "'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SettingsDatabase(Context context) {
        // The same file and version as DatabaseHelper (61), which MyApplication opens first so that
        // its fuller schema is the one created; a lower version here would fail as a downgrade.
        super(context, "eltelor", (SQLiteDatabase.CursorFactory)null, 61);
        this.context = context;
        // Opening here runs onCreate or onUpgrade on first use and replaces the shared static
        // connection with this instance's.
        SettingsDatabase.database = this.getWritableDatabase();
    }

    public static SettingsDatabase getInstance(Context context) {
        if (SettingsDatabase.instance == null) {
            // The application context keeps the singleton from holding a shorter-lived Context.
            SettingsDatabase.instance = new SettingsDatabase(context.getApplicationContext());
        }

        return SettingsDatabase.instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Each table uses IF NOT EXISTS, so rerunning this from onUpgrade skips tables that
        // already exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS SocialFollowing (`id` INTEGER PRIMARY KEY, `fullname`TEXT, `username`TEXT, `photo`TEXT, `isFollowed` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS SocialPostReaction (`id` INTEGER PRIMARY KEY, `type` INTEGER, `reaction`INTEGER, `createdAt` DATETIME DEFAULT CURRENT_TIMESTAMP, `updatedAt` DATETIME)");
        db.execSQL("CREATE TABLE IF NOT EXISTS SocialCommentReaction (`id` INTEGER PRIMARY KEY, `reaction`INTEGER, `createdAt` DATETIME DEFAULT CURRENT_TIMESTAMP, `updatedAt` DATETIME)");
        // Schema for the setting rows read above; svalue holds the flag as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Settings` (`id`INTEGER PRIMARY KEY,`catname`TEXT,`name`TEXT, `svalue`TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FollowersNotify` (`id`INTEGER PRIMARY KEY,`isNotify` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_selected_language(languageId INTEGER PRIMARY KEY, name TEXT , code TEXT , isSelected INTEGER , isDefault INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_followed_topic(topicId INTEGER , topicName TEXT, level INTEGER, parentId INTEGER, PRIMARY KEY(topicId, level))");
        // ON CONFLICT REPLACE on the unique keys of the city, post, why-message and notification
        // tables makes an insert with a duplicate key replace the old row instead of failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_followed_city(cityLocalId INTEGER PRIMARY KEY AUTOINCREMENT, cityId INTEGER , cityName TEXT, postalCode TEXT, region TEXT, state TEXT, cityCountry INTEGER, extendsCity INTEGER, cityFollowers INTEGER, deeplinkFollowers INTEGER, importantCity INTEGER, toRefresh INTEGER, latitude REAL, longitude REAL, gpstry INTEGER, cityTtlNews INTEGER, cityTtlNewsTime INTEGER, manually INTEGER, sentToSr INTEGER, verifiedCt INTEGER, distance REAL, isSelected INTEGER, UNIQUE (cityId) ON CONFLICT REPLACE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS social_post(postLocalId INTEGER PRIMARY KEY AUTOINCREMENT, postId INTEGER , post_type INTEGER, userId INTEGER, first_comment_id INTEGER, why_id INTEGER, link_id INTEGER, post_text TEXT, post_photo TEXT, post_time INTEGER, isBreaking INTEGER, isLive INTEGER, post_likes INTEGER, post_dislikes INTEGER, post_currentuser_likes INTEGER, post_currentuser_dislikes INTEGER, post_shares INTEGER, post_comments INTEGER, post_createdAt INTEGER, UNIQUE (postId) ON CONFLICT REPLACE)");
        db.execSQL("CREATE TABLE IF NOT EXISTS social_comment(comment_id INTEGER PRIMARY KEY, comment_type INTEGER, comment_user_id INTEGER, comment_text TEXT, comment_photo TEXT, comment_link_title TEXT, comment_link_url TEXT, comment_link_image TEXT, comment_time INTEGER, comment_likes INTEGER, comment_dislikes INTEGER, comment_subcomments INTEGER )");
        db.execSQL("CREATE TABLE IF NOT EXISTS social_user(uid INTEGER PRIMARY KEY, user_type INTEGER, user_fullname TEXT, user_photo TEXT, username TEXT, isverified INTEGER, lastconnect INTEGER, user_tofollow INTEGER, reputation INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS social_post_why(whyId INTEGER PRIMARY KEY AUTOINCREMENT, toFollowId INTEGER, why_type INTEGER, why_message TEXT, UNIQUE (why_message) ON CONFLICT REPLACE)");
        db.execSQL("CREATE TABLE IF NOT EXISTS social_post_link(linkId INTEGER PRIMARY KEY AUTOINCREMENT, link_url TEXT, link_title TEXT, link_image TEXT, link_domain TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS notification_conditions(who INTEGER PRIMARY KEY, time_checker INTEGER, type TEXT, sub_type TEXT, timestamp INTEGER, UNIQUE (who) ON CONFLICT REPLACE)");
        db.execSQL("CREATE TABLE IF NOT EXISTS search_keywords(keyId INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT UNIQUE, keyCreatedAt INTEGER )");
        // Each usage row is unique per pair of day and hour_start.
        db.execSQL("CREATE TABLE IF NOT EXISTS DayUsage (usageId INTEGER PRIMARY KEY,  day INTEGER,  hour_start INTEGER, hour_end INTEGER DEFAULT 0,  duration INTEGER DEFAULT 0,  last_update INTEGER DEFAULT NULL,  number_of_days INTEGER DEFAULT 1, CONSTRAINT UC_RANGE UNIQUE(day,hour_start)) ");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Both version numbers are ignored; existing tables keep their columns and data, and only
        // tables missing from the file are created.
        onCreate(db);
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
