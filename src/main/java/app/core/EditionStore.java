package app.core;

import app.model2.Edition;

/** The user's content languages under the name that the language list uses; see {@link AppDatabase#saveLanguage}. */
public final class EditionStore {
    private EditionStore() {
    }

    public static void save(Edition edition) {
        AppDatabase.saveLanguage(edition);
    }
}
