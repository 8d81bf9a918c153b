/*
 * Stateless static helpers that translate integer codes: one-based codes to zero-based numbers and
 * back, raw type values into the range 1 to 7, and codes into upper-case constant names for
 * printing. getNumber is the checked entry to toNumber and rejects 6 before the lookup, so a
 * successful getNumber call returns only 0 to 4.
 */
package app.model;

import java.util.HashMap;

public final class ApiTypeAdapter {

    public ApiTypeAdapter() {
    }

    /**
     * Codes 1 to 5 pass through unchanged and 13 becomes 6. An input of 6 is not a case here, so
     * it falls to the default like 0, negatives and every other value, and gives 7.
     */
    public static int mapType(int value) {
        switch (value) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 13:
                return 6;
            default:
                return 7;
        }
    }
    /**
     * Puts four key/value pairs in this order: aLong→validCodes, forNotifyCode→aLong1,
     * pending→status, synced→syncStatus. If two keys are equal, HashMap.put keeps only the value
     * put last.
     */
    public static void putCodes(int validCodes, HashMap<String,Integer> map, String aLong, int aLong1, String forNotifyCode, int status, String pending, int syncStatus, String synced) {
        map.put(aLong,validCodes);
        map.put(forNotifyCode,aLong1);
        map.put(pending,status);
        map.put(synced,syncStatus);
    }

    /**
     * 6 is rejected with an IllegalArgumentException rather than returning -1. Values outside 1 to
     * 6 still reach toNumber and throw a NullPointerException there.
     */
    public static final int getNumber(int i) {
        if (i == 6) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return toNumber(i);
    }

    /**
     * Maps a zero-based index back to a code, the reverse of toNumber for 0 to 4: i becomes i+1,
     * e.g. 2 → 3. Any other index returns 0 instead of failing.
     */
    public static int fromIndex(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            return 0;
                        }
                        return 5;
                    }
                    return 4;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Codes 1 to 5 become code minus one (e.g. 4 → 3) and 6 becomes -1. Any other input reaches
     * throw null, which throws a NullPointerException.
     */
    public static int toNumber(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 1;
        }
        if (i == 3) {
            return 2;
        }
        if (i == 4) {
            return 3;
        }
        if (i == 5) {
            return 4;
        }
        if (i != 6) {
            throw null;
        }
        return -1;
    }

    /**
     * Codes outside 1 to 7 return the four-letter string "null", not a null reference.
     */
    public static String errorName(int UNKNOWN) {
        if (UNKNOWN == 1) {
            return "USER_NOT_FOUND";
        }
        if (UNKNOWN == 2) {
            return "INSERT_ERROR";
        }
        if (UNKNOWN == 3) {
            return "UPDATE_ERROR";
        }
        if (UNKNOWN == 4) {
            return "DELETE_ERROR";
        }
        if (UNKNOWN == 5) {
            return "INVALID_EMAIL_FORMAT";
        }
        if (UNKNOWN == 6) {
            return "TOKEN_ERROR";
        }
        if (UNKNOWN == 7) {
            return "UNKNOWN";
        }
        return "null";
    }

    /**
     * Codes 1 to 4 only; anything else returns the string "null".
     */
    public static String resultName(int code) {
        if (code == 1) {
            return "OK";
        }
        if (code == 2) {
            return "TRANSIENT_ERROR";
        }
        if (code == 3) {
            return "FATAL_ERROR";
        }
        if (code == 4) {
            return "INVALID_PAYLOAD";
        }
        return "null";
    }

}
