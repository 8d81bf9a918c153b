/*
 * Fixed lookups between small integer codes, size offsets and display, registration and log-level
 * names, plus helpers that build strings and lists. fromSizeCode and toSizeCode pair codes 1 to 10
 * with offsets from -16 to 56 in steps of 8. The switch-based lookups throw a NullPointerException
 * on unknown input, while the ternary name chains return the text "null".
 */
package app.models;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Small code-to-code and code-to-name mappings.
 */
public final class CueHelper {

    /**
     * A null part is appended by StringBuilder as the text "null".
     */
    public static StringBuilder appendAll(String part1, String part2, String part3, final String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    /**
     * Mutates both list and map, then returns a new empty list with the given capacity.
     */
    public static ArrayList addAndCreate(ArrayList list, String value, int key, HashMap map, ArrayList mapValue, int capacity) {
        list.add(value);
        map.put(key, mapValue);
        return new ArrayList<>(capacity);
    }

    /**
     * Offsets -16 to 48 in steps of 8 give codes 1 to 9; every other value, such as 56 or 5, gives
     * 10, so fromSizeCode(toSizeCode(5)) is 56, not 5.
     */
    public static int toSizeCode(final int code) {
        return code == -16 ? 1 :
               code == -8  ? 2 :
               code == 0   ? 3 :
               code == 8   ? 4 :
               code == 16  ? 5 :
               code == 24  ? 6 :
               code == 32  ? 7 :
               code == 40  ? 8 :
               code == 48  ? 9 :
                      10;
    }

    /**
     * Codes 1 to 3 pass through unchanged and 4 becomes -1; others throw a NullPointerException.
     */
    public static int toValue(final int code) {
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return -1;
            default:
                throw null;
        }
    }

    /**
     * Inverse of toSizeCode for codes 1 to 10, so 6 gives 24; other codes throw a
     * NullPointerException.
     */
    public static int fromSizeCode(final int code) {
        switch (code) {
            case 1:
                return -16;
            case 2:
                return -8;
            case 3:
                return 0;
            case 4:
                return 8;
            case 5:
                return 16;
            case 6:
                return 24;
            case 7:
                return 32;
            case 8:
                return 40;
            case 9:
                return 48;
            case 10:
                return 56;
            default:
                throw null;
        }
    }

    /**
     * Unlike toDisplayTypeName below, an unknown code here throws instead of returning "null".
     */
    public static String toDisplayName(final int name) {
        switch (name) {
            case 1:
                return "htmlDisplay";
            case 2:
                return "nativeDisplay";
            case 3:
                return "video";
            default:
                throw null;
        }
    }

    /**
     * Only zero is rejected; any nonzero value, negatives included, passes.
     */
    public static void checkArgument(int value, String message) {
        if (value == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Codes 1 to 5 map to state names; other codes give the string "null".
     */
    public static String toRegistrationState(final int name) {
        return
                name == 1? "ATTEMPT_MIGRATION" :
                name == 2? "NOT_GENERATED" :
                name == 3? "UNREGISTERED" :
                name == 4? "REGISTERED" :
                name == 5? "REGISTER_ERROR" :
                        "null";
    }

    /**
     * Codes 1 to 10 map to log level names, and anything else to the string "null".
     */
    public static String toLogLevelName(final int name) {
        return
               name == 1?  "AV_LOG_STDERR" :
               name == 2?   "AV_LOG_QUIET" :
               name == 3?   "AV_LOG_PANIC" :
               name == 4?   "AV_LOG_FATAL" :
               name == 5?   "AV_LOG_ERROR" :
               name == 6? "AV_LOG_WARNING" :
               name == 7?    "AV_LOG_INFO" :
               name == 8? "AV_LOG_VERBOSE" :
               name == 9?   "AV_LOG_DEBUG" :
               name == 10?   "AV_LOG_TRACE" :
                       "null";
    }

    public static String toDisplayTypeName(final int name) {
        return
                name == 1? "HTML_DISPLAY" :
                name == 2? "NATIVE_DISPLAY" :
                name == 3? "VIDEO" :
                        "null";
    }

    /** The drawer menu's view type of a row kind (as toValue). */
    public static int toStatusFromCode(final int code) {
        // Codes outside 1 to 4 throw a NullPointerException through toValue.
        return toValue(code);
    }
}
