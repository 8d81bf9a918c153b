package repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.model.Edition;

/**
 * The user's content languages, kept in the user_selected_language table of the shared database
 * (MyApplication sets database). Selected languages are stored, unselected ones are removed; the
 * default language sorts first.
 */
public final class LanguageRepository {
    public static SQLiteDatabase database;

    /** Selected editions are inserted or replaced by languageId; unselected ones are deleted. */
    public static void saveLanguage(Edition edition) {
        if (edition.isSelected) {
            ContentValues values = new ContentValues();
            values.put("languageId", edition.id);
            values.put("name", edition.name);
            values.put("code", edition.code);
            values.put("isDefault", edition.isDefault);
            values.put("isSelected", edition.isSelected);
            database.insertWithOnConflict("user_selected_language", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            database.delete("user_selected_language", "languageId == ?", new String[]{String.valueOf(edition.id)});
        }
    }

    /** Stores an edition's changed selection: the language settings' toggles call it by this name. */
    public static void update(Edition edition) {
        saveLanguage(edition);
    }

    /** Stores the signed-in profile's edition: the search screen's login calls it by this name. */
    public static void saveEdition(Edition edition) {
        saveLanguage(edition);
    }

    /** The selected editions, the default first. */
    public static ArrayList<Edition> getSelectedLanguages() {
        ArrayList<Edition> editions = new ArrayList<>();
        try (Cursor cursor = database.query("user_selected_language", new String[]{"*"}, "isSelected == ?",
                new String[]{"1"}, null, null, "isDefault DESC")) {
            while (cursor.moveToNext()) {
                Edition edition = new Edition();
                edition.id = cursor.getInt(cursor.getColumnIndexOrThrow("languageId"));
                edition.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                edition.code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
                edition.isDefault = cursor.getInt(cursor.getColumnIndexOrThrow("isDefault")) == 1;
                edition.isSelected = true;
                editions.add(edition);
            }
        }
        return editions;
    }

    /** The ids of the selected editions, in the same order as getSelectedLanguages. */
    public static ArrayList<Integer> getSelectedLanguageIds() {
        return ids("isSelected == ?");
    }

    /** The ids of the editions marked default. */
    public static ArrayList<Integer> getDefaultLanguageIds() {
        return ids("isDefault == ?");
    }

    private static ArrayList<Integer> ids(String selection) {
        ArrayList<Integer> ids = new ArrayList<>();
        try (Cursor cursor = database.query("user_selected_language", new String[]{"languageId"}, selection,
                new String[]{"1"}, null, null, "isDefault DESC")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }
}
