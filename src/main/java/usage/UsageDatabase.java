package usage;

import android.database.sqlite.SQLiteDatabase;

import links.LinkDao;

/**
 * Holds the shared database for the foreground time per weekday and hour (table DayUsage).
 */
public final class UsageDatabase {

    public static SQLiteDatabase database;

    private UsageDatabase() {
    }

    public static boolean isValidCode(String code) {
        return LinkDao.isValidCode(code);
    }
}
