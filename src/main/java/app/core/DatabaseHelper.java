package app.core;

import app.collection.Collection2;
import app.model2.Edition;

/** The local database under the name that the language rows and the collection screens use; see {@link AppDatabase}. */
public final class DatabaseHelper {
    private DatabaseHelper() {
    }

    public static void saveLanguage(Edition edition) {
        AppDatabase.saveLanguage(edition);
    }

    public static Collection2 findCollectionByTitle(String title) {
        return AppDatabase.findCollectionByTitle(title);
    }

    public static void deletePostFromCollections(long postId) {
        AppDatabase.deletePostFromCollections(postId);
    }
}
