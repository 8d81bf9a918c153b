/*
 * Static helpers: a null-element check, binary searches over sorted int and long prefixes, an
 * ordinal-to-value mapping, null-safe equality and a UTF-8 byte test, plus a static database
 * handle that other code sets and reads; no method touches that field.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the shared database for the cached comments (table social_comment), and small array and
 * comparison helpers.
 */
public final class AdOverlayLauncher {
    public static SQLiteDatabase database;

    /**
     * Checks only the first count slots; a count larger than the array length throws
     * ArrayIndexOutOfBoundsException instead.
     */
    public static void checkNotNullElements(int count, Object[] elements) {
        for (int index = 0; index < count; index++) {
            if (elements[index] == null) {
                throw new NullPointerException("at index " + index);
            }
        }
    }

    /**
     * The first size elements must be ascending; returns a match's index or the complement of the
     * insertion point, so searching 4 in {1, 3, 5} ends with low 2 and returns -3.
     */
    public static int binarySearchInt(int size, int value, int[] array) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps mid correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    public static int binarySearchLong(long[] array, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Ordinals 0 to 5 map to 1 to 6; any other ordinal falls through to 1.
     */
    public static int ordinalToValue(int ordinal) {
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int index = 0; index < 6; index++) {
            int value = values[index];
            if (value == 0) {
                throw null;
            }
            if (value - 1 == ordinal) {
                return value;
            }
        }
        return 1;
    }

    public static boolean objectsEqual(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean isUtf8LeadOrSingleByte(byte b) {
        // Signed bytes above -65 (0xBF) are ASCII or lead bytes, never 10xxxxxx continuation
        // bytes.
        return b > (byte) -65;
    }
}
