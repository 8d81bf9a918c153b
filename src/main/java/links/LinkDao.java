package links;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the shared database for the post links (table social_post_link), and checks the
 * verification codes that the sign-up screens read from the clipboard.
 */
public final class LinkDao {

    public static SQLiteDatabase database;

    private LinkDao() {
    }

    /**
     * A verification code is six digits, one for each code field.
     */
    public static boolean isValidCode(String code) {
        return code != null && code.matches("[0-9]{6}");
    }
}
