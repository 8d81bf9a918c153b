package users;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.model2.User;

/**
 * Caches the author of a post or comment that is saved to a collection in social_user (the columns
 * parsing.CursorParser reads back) and gives the id the cached row refers to; 0 for no user.
 * MyApplication sets database.
 */
public final class UserIdHelper {
    public static SQLiteDatabase database;

    private UserIdHelper() {
    }

    public static long getUserId(User user) {
        if (user == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("uid", user.userId);
        values.put("user_type", user.userType);
        values.put("user_fullname", user.name);
        values.put("user_photo", user.photo);
        values.put("username", user.userName);
        values.put("isverified", user.verified ? 1 : 0);
        values.put("lastconnect", user.lastConnect);
        values.put("user_tofollow", user.toFollow ? 1 : 0);
        values.put("reputation", user.karma);
        database.insertWithOnConflict("social_user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return user.userId;
    }
}
