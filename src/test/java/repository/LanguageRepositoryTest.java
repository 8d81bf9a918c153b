/*
 * Checks LanguageRepository's save and query rules on an in-memory database that each test creates
 * anew, holding the same language table that SettingsDatabase creates.
 */
package repository;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.Edition;

/** The stored language choice that onboarding and the language settings send to update_langues.php. */
@RunWith(RobolectricTestRunner.class)
public class LanguageRepositoryTest {

    @Before
    public void openDatabase() {
        // The table as SettingsDatabase creates it.
        LanguageRepository.database = SQLiteDatabase.create(null);
        LanguageRepository.database.execSQL("CREATE TABLE IF NOT EXISTS user_selected_language(languageId INTEGER PRIMARY KEY, name TEXT , code TEXT , isSelected INTEGER , isDefault INTEGER)");
    }

    /**
     * The name "L" + id is what the last assertion reads back.
     */
    private static Edition edition(int id, boolean selected, boolean isDefault) {
        Edition edition = new Edition();
        edition.id = id;
        edition.name = "L" + id;
        edition.code = "l" + id;
        edition.isSelected = selected;
        edition.isDefault = isDefault;
        return edition;
    }

    @Test
    public void selectedLanguagesAreKeptWithTheDefaultFirstAndUnselectedOnesRemoved() {
        LanguageRepository.saveLanguage(edition(1, true, false));
        LanguageRepository.saveLanguage(edition(2, true, true));
        LanguageRepository.saveLanguage(edition(3, false, false));
        // The unselected edition 3 is not stored, and the default edition 2 comes before edition
        // 1.
        assertEquals(Arrays.asList(2, 1), LanguageRepository.getSelectedLanguageIds());
        assertEquals(Arrays.asList(2), LanguageRepository.getDefaultLanguageIds());

        // Unticking a stored language removes it; saving it again replaces the row.
        LanguageRepository.saveLanguage(edition(1, false, false));
        // Saving edition 2 again replaces its row, so it stays selected but is no longer the
        // default.
        LanguageRepository.saveLanguage(edition(2, true, false));
        assertEquals(Arrays.asList(2), LanguageRepository.getSelectedLanguageIds());
        // No stored row is marked as the default now, so the list is empty.
        assertEquals(Arrays.asList(), LanguageRepository.getDefaultLanguageIds());
        assertEquals("L2", LanguageRepository.getSelectedLanguages().get(0).name);
    }
}
