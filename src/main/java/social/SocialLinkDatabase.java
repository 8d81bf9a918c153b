package social;

import android.database.sqlite.SQLiteDatabase;

/** The app's database as the collection picker writes the links of the cached posts (social_post_link) through it; MyApplication sets db. */
public final class SocialLinkDatabase {
    public static SQLiteDatabase db;

    private SocialLinkDatabase() {
    }
}
