package comments;

import android.database.sqlite.SQLiteDatabase;

/** The app's database as the collection picker writes the first comments of the cached posts (social_comment) through it; MyApplication sets db. */
public final class SocialCommentDatabase {
    public static SQLiteDatabase db;

    private SocialCommentDatabase() {
    }
}
