package ads;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the shared database that MyApplication opens.
 */
public final class AppPhotoPickerUtil {

    public static SQLiteDatabase database;

    private AppPhotoPickerUtil() {
    }
}
