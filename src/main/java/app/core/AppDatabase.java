package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import ads.context.dp0;
import ads.context.e90;
import ads.context.il_2;
import ads.context.j22;
import ads.context.lu1;
import ads.context.m22;

import app.collection.Collection2;
import app.database.DatabaseHelper;
import app.model2.Edition;
import zd.ta_2;

/**
 * Query helpers use the static readDatabase and writeDatabase, which must be set before those
 * helpers run.
 */
public class AppDatabase implements ValueProvider, ee.t0_2, dp0, m22, tj.f_2 {
    public static SQLiteDatabase readDatabase;
    public static SQLiteDatabase writeDatabase;

    public static final AppDatabase instance = new AppDatabase();

    public static final il_2 helper = new il_2();
    public static final AppDatabase fallback = new AppDatabase();

    public AppDatabase() {
    }

    /**
     * Pads the logger name to at least 22 characters, left-aligned, so messages line up; longer
     * names are not cut. The message is logged at FINE.
     */
    public static final void logMessage(sl.a_2 message, sl.c_2 level, String loggerName) {
        Logger logger = sl.d_2.i;
        String levelName = level.f;
        String paddedName = String.format("%-22s", loggerName);
        hl.f_2.d(paddedName, "java.lang.String.format(format, *args)");
        logger.fine(levelName + " " + paddedName + ": " + message.c);
    }

    /**
     * Returns null for a null title, for no match, or when any query or column error is caught.
     * Only the first matching row is read.
     */
    public static Collection2 findCollectionByTitle(String title) {
        Collection2 collection = null;
        if (title != null) {
            try {
                Cursor cursor = readDatabase.rawQuery("SELECT * FROM collections WHERE collection_title = ?", new String[]{title});
                try {
                    if (cursor.moveToNext()) {
                        collection = new Collection2();
                        SQLiteDatabase database = DatabaseHelper.database;
                        int collectionId = cursor.getInt(cursor.getColumnIndexOrThrow("collection_id"));
                        String collectionTitle = cursor.getString(cursor.getColumnIndexOrThrow("collection_title"));
                        collection.collectionId = collectionId;
                        collection.collectionTitle = collectionTitle;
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
        // Only rows stored with isSelected = 1 are read, and the default language sorts first.
        String selection = "isSelected == ?";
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
                // insertLanguage writes booleans as 1 or 0, so any other stored value reads as
                // false.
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
        cursor.close();
        return languages;
    }

    /**
     * Same filter and order as getSelectedLanguages, so the ids come back in the same order,
     * default first.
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

    public static void insertLanguage(Edition edition) {
        if (edition != null) {
            ContentValues values = new ContentValues();
            values.put("languageId", edition.editionId);
            values.put("name", edition.name);
            values.put("code", edition.code);
            // ContentValues booleans are stored as 1 or 0, matching the == 1 checks on read.
            values.put("isDefault", edition.isDefault);
            values.put("isSelected", edition.isSelected);
            // A row that conflicts on a unique key is replaced instead of failing. A null edition
            // is ignored.
            writeDatabase.insertWithOnConflict("user_selected_language", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Selected editions are upserted and unselected ones are deleted by languageId. edition must
     * not be null.
     */
    public static void saveLanguage(Edition edition) {
        if (edition.isSelected) {
            insertLanguage(edition);
        } else {
            DatabaseHelper.deleteRow(edition.editionId,"user_selected_language", "languageId");
        }
    }
    //********************//

    public static void checkIndex(int index, int size) {
        // Valid range is 0 <= index < size. A negative index is reported before a negative size is
        // checked, so index -1 with size -3 gives IndexOutOfBoundsException, not
        // IllegalArgumentException.
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                throw new IllegalArgumentException(android.support.v4.media.b_2.a("negative size: ", size));
            }
            message = aj.h_2.k("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = aj.h_2.k("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Builds the message for a position outside 0..size. Size itself is a valid position, hence
     * "greater than". For 0 <= index <= size it still returns the greater-than text, so call it
     * only with a bad position.
     */
    public static String badPositionMessage(String desc, int index, int size) {
        if (index < 0) {
            return aj.h_2.k("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException(android.support.v4.media.b_2.a("negative size: ", size));
        } else {
            return aj.h_2.k("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    @Override
    public Object provide() {
        List flags = ConfigFlags.flags;
        return ta_2.z.a().h();
    }

    public AppDatabase(int initialCapacity) {
    }

    /**
     * Smallest power of two with expectedSize at most 1.2 times it. Example: 5 gives highestOneBit
     * 4 and limit (int)(1.2 * 4) = 4; 5 > 4, so 8. An input of 4 stays 4. Inputs below 2 count as
     * 2.
     */
    public static int roundUpCapacity(int expectedSize) {
        int capacity = Math.max(expectedSize, 2);
        int next = Integer.highestOneBit(capacity);
        if (capacity > (int)(DESIRED_LOAD_FACTOR * next)) {
            // Doubling 1 << 30 overflows to a negative value, so the result is capped at 1 << 30.
            next <<= 1;
            return next > 0 ? next : 1 << 30;
        }
        return next;
    }

    static final double DESIRED_LOAD_FACTOR = 1.2;


    /**
     * Rounds half away from zero into µs, ms or s and right-aligns to six characters. Example:
     * 1,499,999 ns gives (1,499,999 + 500,000) / 1,000,000 = 1, shown as "  1 ms".
     */
    public static final String formatDuration(long nanoseconds) {
        long num;
        String unit;
        String pattern;
        // Negative values subtract the half step because Java division truncates toward zero:
        // -1,500 ns gives -2,000 / 1,000 = -2 µs.
        if (nanoseconds <= -999500000) {
            num = (nanoseconds - 500000000) / 1000000000;
            // Seconds use " s " so every unit is three characters wide.
            unit = " s ";
        } else if (nanoseconds <= -999500) {
            num = (nanoseconds - 500000) / 1000000;
            unit = " ms";
        } else if (nanoseconds <= 0) {
            num = (nanoseconds - 500) / 1000;
            unit = " µs";
        } else if (nanoseconds < 999500) {
            num = (nanoseconds + 500) / 1000;
            unit = " µs";
        } else if (nanoseconds < 999500000) {
            num = (nanoseconds + 500000) / 1000000;
            unit = " ms";
        } else {
            num = (nanoseconds + 500000000) / 1000000000;
            unit = " s ";
        }
        pattern = "%6s";
        String resultString = String.format(pattern, num + unit);
        hl.f_2.d(resultString, "java.lang.String.format(format, *args)");
        return resultString;
    }

    public static final wk.c_2 createSubscriber(gl.a_2 actual) {
        androidx.fragment.app.k_2.c(3, "mode");
        int modeIndex = v.h_2.b(3);
        wk.c_2 subscriber;
        if (modeIndex == 0) {
            subscriber = new wk.h_2<>(actual);
        } else if (modeIndex == 1) {
            subscriber = new wk.g_2<>(actual);
        } else if (modeIndex == 2) {
            subscriber = new wk.k_2<>(actual);
        } else {
            // Any index other than 0, 1 or 2 throws wk.d_2.
            throw new wk.d_2();
        }
        return subscriber;
    }

    //Colection Posts
    public static void deletePostFromCollections (long postId) {
        try {
            // Removes every collections_posts row for the post. Failures are printed, not thrown.
            String deleteQuery = "DELETE FROM collections_posts WHERE post_id = '" + postId  + "'";
            readDatabase.execSQL(deleteQuery);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    //Colection Posts


    public static void checkRange(int start, int end, int size) {
        // Valid when 0 <= start <= end <= size. The message names a bad start first, then a bad
        // end, then their order. Example: start 3, end 2, size 5 gives the end-before-start text.
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(
                    start < 0 || start > size
                            ? badPositionMessage("start index", start, size)
                            : end < 0 || end > size
                            ? badPositionMessage("end index", end, size)
                            : aj.h_2.k(
                            "end index (%s) must not be less than start index (%s)",
                            Integer.valueOf(end),
                            Integer.valueOf(start)));
        }
    }

    /** Mixes the hash code to mitigate poor hash functions. */
    public static int mixHash(int hashCode) {
        // Both constants are odd and rotation is reversible, so distinct inputs give distinct
        // outputs. The rotation carries high bits into the low bits.
        hashCode *= 0xcc9e2d51;
        hashCode = Integer.rotateLeft(hashCode, 15);
        hashCode *= 0x1b873593;
        return hashCode;
    }

    @Override
    public byte[] b(byte[] data, int offset, int length) {
        // Returns a new array holding data[offset, offset + length). A negative length or a range
        // past the end of data throws.
        byte[] bytes = new byte[length];
        System.arraycopy(data, offset, bytes, 0, length);
        return bytes;
    }

    @Override
    public Iterator c(e90 pattern, CharSequence input) {
        return new j22(pattern, input);
    }

    @Override
    public vj.b_2 f(String contents, tj.a_2 format, EnumMap hints) throws tj.g_2 {
        tj.f_2 writer = null;
        // Dispatch depends on the declaration order of tj.a_2's constants, so reordering them
        // changes which encoder runs. Ordinals 9, 12, 13 and above 15 throw
        // IllegalArgumentException.
        switch (format.ordinal()) {
            case 0:
                writer = new dk.d_2();
                break;
            case 1:
                writer = new zj.b_2();
                break;
            case 2:
                writer = new zj.f_2();
                break;
            case 3:
                writer = new zj.h_2();
                break;
            case 4:
                writer = new zj.d_2();
                break;
            case 5:
                writer = new FormatEncoder();
                break;
            case 6:
                writer = new zj.k_2();
                break;
            case 7:
                writer = new zj.j_2();
                break;
            case 8:
                writer = new zj.l_2();
                break;
            case 10:
                writer = new ec.b_2();
                break;
            case 11:
                writer = new bk.a_2();
                break;
            case 14:
                writer = new lu1();
                break;
            case 15:
                writer = new zj.p_2();
                break;
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }
        return writer.f(contents, format, hints);
    }

    /**
     * The argument must be an ec.q_2, otherwise ClassCastException.
     */
    @Override
    public void g_5(Object o) {
        ((ec.q_2)o).v2();
    }
}
