/*
 * Tests SettingsDatabase, a static singleton, with the rows SettingsProvider builds and with the
 * database file that DatabaseHelper shares. setUp drops the singleton so each test reopens it. The
 * first test stores one switch through replaceSetting and reads it back both directly and through
 * rebuilt rows. The second test rebuilds the file with DatabaseHelper before the singleton opens
 * it.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.ads.SettingsProvider;
import app.database.DatabaseHelper;
import app.model.Reminder;

/**
 * The app's own database helper: the notification switches keep their defaults until one is
 * stored, and a stored one is what the settings rows show from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDatabaseTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The static instance outlives a test in this JVM, so it is cleared before being reopened.
        SettingsDatabase.instance = null;
        SettingsDatabase.getInstance(context);
    }

    private static Reminder row(List<Reminder> rows, int id) {
        for (Reminder row : rows) {
            if (row.id == id) {
                return row;
            }
        }
        throw new AssertionError("no row " + id);
    }

    @SuppressWarnings("unchecked")
    private List<Reminder> notificationRows() {
        return SettingsProvider.buildSettingItems(context, 7);
    }

    @Test
    public void aSwitchTurnedOffStaysOffAndTheOthersKeepTheirDefaults() {
        List<Reminder> rows = notificationRows();
        assertEquals(10, rows.size());
        assertTrue(row(rows, 72).enabled);
        assertFalse(row(rows, 75).enabled);

        Reminder breaking = row(rows, 72);
        breaking.enabled = false;
        SettingsDatabase.getInstance(context).replaceSetting(breaking);

        // The stored false wins over the default of true passed in.
        assertFalse(SettingsDatabase.getBooleanSetting(72, true));
        assertFalse(row(notificationRows(), 72).enabled);
        // Row 73 was never stored, so it still shows its default.
        assertTrue(row(notificationRows(), 73).enabled);
    }

    @Test
    public void theSettingsHelperOpensTheFileThatDatabaseHelperCreated() {
        // Both helpers open the file "eltelor"; MyApplication lets DatabaseHelper create it first.
        SettingsDatabase.instance.close();
        // The file is deleted after closing, so DatabaseHelper below starts with no file, and the
        // collections table checked later must come from it.
        context.deleteDatabase("eltelor");
        SettingsDatabase.instance = null;
        new DatabaseHelper(context).close();

        SettingsDatabase.getInstance(context);
        try (Cursor cursor = SettingsDatabase.database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{"collections"})) {
            assertEquals(1, cursor.getCount());
        }
    }
}
