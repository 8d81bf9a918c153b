package repository;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the shared database that MyApplication opens.
 */
public final class ContentRepository {

    public static SQLiteDatabase database;

    private ContentRepository() {
    }
}
