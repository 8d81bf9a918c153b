package app.core;

import app.model2.Edition;

/** The user's content languages under the name that the language rows use; see {@link AppDatabase#saveLanguage}. */
public final class DatabaseHelper {
    private DatabaseHelper() {
    }

    public static void saveLanguage(Edition edition) {
        AppDatabase.saveLanguage(edition);
    }
}
