/*
 * Static helpers over shared SQLite handles that look up a collection by title, keep the
 * user_selected_language table in step with the user's chosen editions, and remove a post from all
 * collections. The handles are static fields set from outside before any helper runs. Lookups walk
 * a cursor, close it on failure and rethrow, but only findCollectionByTitle and
 * deletePostFromCollections absorb errors. roundUpCapacity is a standalone power-of-two sizing
 * utility that touches no database state.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;


import app.collection.Collection2;
import app.database.DatabaseHelper;
import app.model2.Edition;

public class AppDatabase {
    /**
     * Used for the collection lookup and the post delete; if it is still null there, their catch
     * blocks absorb the failure, so the lookup returns null and the delete only prints the error.
     */
    public static SQLiteDatabase readDatabase;
    /**
     * Used by every language-table query and write; those methods have no catch around it, so a
     * null handle throws straight to the caller.
     */
    public static SQLiteDatabase writeDatabase;
    // The same shared handle under the name that the post and city screens read; MyApplication
    // attaches all three.
    public static SQLiteDatabase db;

    /**
     * Two separate instances; every method shown is static, so neither carries any state of its
     * own.
     */
    public static final AppDatabase instance = new AppDatabase();

    public static final AppDatabase fallback = new AppDatabase();

    public AppDatabase() {
    }

    /**
     * Reads only the first row whose collection_title matches exactly and maps its id and title; a
     * null title skips the query and returns null.
     */
    public static Collection2 findCollectionByTitle(String title) {
        Collection2 collection = null;
        if (title != null) {
            try {
                Cursor cursor = readDatabase.rawQuery("SELECT * FROM collections WHERE collection_title = ?", new String[]{title});
                try {
                    // On a fresh cursor this moves to the first row; with no match it is false and
                    // the result stays null.
                    if (cursor.moveToNext()) {
                        collection = new Collection2();
                        SQLiteDatabase database = DatabaseHelper.database;
                        int collectionId = cursor.getInt(cursor.getColumnIndexOrThrow("collection_id"));
                        String collectionTitle = cursor.getString(cursor.getColumnIndexOrThrow("collection_title"));
                        collection.collectionId = collectionId;
                        collection.title = collectionTitle;
                    }
                } catch (Throwable outerThrowable) {
                    try {
                        cursor.close();
                    } catch (Throwable innerThrowable) {
                        outerThrowable.addSuppressed(innerThrowable);
                    }
                    throw outerThrowable;
                }
                cursor.close();
            } catch (Exception exception) {
            }
        }
        return collection;
    }

    //**********Multi-language**************//
    public static ArrayList getSelectedLanguages() {
        ArrayList languages = new ArrayList();
        String [] columns = {"*"};
        String selection = "isSelected == ?";
        // The ternary always yields 1, so the argument is "1", matching rows stored with
        // isSelected true.
        String[] selectionArgs = {String.valueOf(true ? 1 : 0)};
        String order = "isDefault DESC";
        Cursor cursor = writeDatabase.query("user_selected_language", columns, selection, selectionArgs, null, null, order);
        while(true) {
            try {
                if (!cursor.moveToNext()) {
                    break;
                }
                Edition edition = new Edition();
                SQLiteDatabase database = DatabaseHelper.database;
                int editionId = cursor.getInt(cursor.getColumnIndexOrThrow("languageId"));
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                String code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
                // Booleans are written as 1 or 0 (see insertLanguage), so only 1 reads back as
                // true.
                boolean isDefault = cursor.getInt(cursor.getColumnIndexOrThrow("isDefault")) == 1;
                boolean isSelected = cursor.getInt(cursor.getColumnIndexOrThrow("isSelected")) == 1;
                edition.editionId = editionId;
                edition.name = name;
                edition.code = code;
                edition.setDefault(isDefault);
                edition.isSelected = isSelected;
                languages.add(edition);
            } catch (Throwable outerThrowable) {
                if(cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable innerThrowable) {
                        outerThrowable.addSuppressed(innerThrowable);
                    }
                }
                throw outerThrowable;
            }
        }
        // Reached only through the break, so a normal finish closes the cursor exactly once.
        cursor.close();
        return languages;
    }

    /**
     * Same query and order as getSelectedLanguages but collects only the Integer languageId
     * values, so the default language's id comes first.
     */
    public static ArrayList getSelectedLanguageIds() {
        ArrayList languageIds = new ArrayList();
        String[] columns = {"*"};
        String selection = "isSelected == ?";
        String[] selectionArgs = {String.valueOf(true ? 1 : 0)};
        String order = "isDefault DESC";
        Cursor cursor = writeDatabase.query("user_selected_language", columns, selection, selectionArgs, null, null, order);
        while (true) {
            try {
                if (!cursor.moveToNext()) {
                    break;
                }
                SQLiteDatabase database = DatabaseHelper.database;
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("languageId"));
                languageIds.add(id);
            } catch (Throwable outerThrowable) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable innerThrowable) {
                        outerThrowable.addSuppressed(innerThrowable);
                    }
                }
                throw outerThrowable;
            }
        }
        cursor.close();
        return languageIds;
    }

    /**
     * A null edition is ignored; otherwise the row is inserted, and a clash on a unique key
     * replaces the existing row, making this an upsert.
     */
    public static void insertLanguage(Edition edition) {
        if (edition != null) {
            ContentValues values = new ContentValues();
            values.put("languageId", edition.editionId);
            values.put("name", edition.name);
            values.put("code", edition.code);
            // ContentValues binds these booleans as 1 or 0, which is what the readers compare
            // against.
            values.put("isDefault", edition.isDefault);
            values.put("isSelected", edition.isSelected);
            writeDatabase.insertWithOnConflict("user_selected_language", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Keeps the table equal to the selected set: a selected edition is upserted and an unselected
     * one has its languageId row removed; edition must not be null since isSelected is read first.
     */
    public static void saveLanguage(Edition edition) {
        if (edition.isSelected) {
            insertLanguage(edition);
        } else {
            DatabaseHelper.deleteRow(edition.editionId,"user_selected_language", "languageId");
        }
    }
    //********************//
    public AppDatabase(int initialCapacity) {
    }

    /**
     * Returns a power of two big enough for expectedSize under the 1.2 factor: 5 gives
     * highestOneBit 4, and since 5 > (int)4.8 = 4 it doubles to 8, while 4 stays 4 because 4 > 4
     * is false. Inputs below 2 are raised to 2.
     */
    public static int roundUpCapacity(int expectedSize) {
        int capacity = Math.max(expectedSize, 2);
        int next = Integer.highestOneBit(capacity);
        if (capacity > (int)(DESIRED_LOAD_FACTOR * next)) {
            next <<= 1;
            // Doubling 2^30 overflows to a negative int, so the result is capped at 2^30.
            return next > 0 ? next : 1 << 30;
        }
        return next;
    }

    /**
     * Because it is above 1.0, a size a little past a power of two keeps that power: 9 stays at 8,
     * since (int)9.6 = 9 is not exceeded, while 10 goes to 16.
     */
    static final double DESIRED_LOAD_FACTOR = 1.2;

    //Colection Posts
    public static void deletePostFromCollections (long postId) {
        try {
            String deleteQuery = "DELETE FROM collections_posts WHERE post_id = '" + postId  + "'";
            readDatabase.execSQL(deleteQuery);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    //Colection Posts

}
