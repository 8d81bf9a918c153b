package repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.model.User;

/**
 * Holds the shared database for the cached users (table social_user) and the search keywords,
 * and stores a post's or comment's author so the cached row can point at it by id.
 */
public final class UserIds {

    public static SQLiteDatabase database;
    public static SQLiteDatabase lookupDatabase;

    private UserIds() {
    }

    /**
     * Caches the user and gives the id the cached post or comment refers to; 0 for no user.
     */
    public static long toId(User user) {
        if (user == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("uid", user.userId);
        values.put("user_type", user.accountType);
        values.put("user_fullname", user.name);
        values.put("user_photo", user.photo);
        values.put("username", user.userName);
        values.put("isverified", user.verifiedLevel);
        values.put("lastconnect", user.lastSeen);
        values.put("reputation", user.followers);
        database.insertWithOnConflict("social_user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return user.userId;
    }

    /**
     * True for a web address (http or https), whose image can be fetched from there.
     */
    public static boolean isExternalUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
