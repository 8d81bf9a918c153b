package social;

import android.database.sqlite.SQLiteDatabase;

/** The app's database as the collection picker writes the reasons (why) of the cached posts (social_post_why) through it; MyApplication sets db. */
public final class SocialWhyDatabase {
    public static SQLiteDatabase db;

    private SocialWhyDatabase() {
    }
}
