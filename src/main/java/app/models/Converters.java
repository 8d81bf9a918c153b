/*
 * Translates small integer codes into names or other codes through fixed ternary chains and
 * switches, plus one list and map helper. Lookups differ on unknown input: some return the text
 * "null", the switch-based ones throw a NullPointerException through throw null, and toRank and
 * toSortOrder throw one when their final null is unboxed to int. findKeyForValue inverts
 * toCodeValue by searching keys from ConstantsList.values(6).
 */
package app.models;

import constants.ConstantsList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Small code-to-name and code-to-code mappings.
 */
public final class Converters {

    /**
     * Codes 1 to 4 map to names; any other code, 0 included, yields the four-letter string "null",
     * not a null reference.
     */
    public static String statusName(int status) {
        return  status == 1? "IDLE" :
                status == 2? "QUEUING" :
                status == 3  ? "QUEUED" :
                status == 4 ? "RUNNING":
                        "null";
    }

    /**
     * Codes 1 to 6 map to 3, 1, 4, 5, 0 and -1; any other code makes throw null raise a
     * NullPointerException.
     */
    public static int toCodeValue(final int code) {
        switch (code) {
            case 1:
                return 3;
            case 2:
                return 1;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 0;
            case 6:
                return -1;
            default:
                throw null;
        }
    }

    /**
     * Maps an error correction level name to its code.
     * @param value the level name
     * @return the code of the level
     */
    public static int parseErrorLevel(String value) {
        // Matching is exact and case-sensitive, so "l" or " L" fails. L, M, Q and H give 1 to 4,
        // null gives a NullPointerException, and anything else gives an IllegalArgumentException
        // carrying the value.
        String synth = value;
        if (synth == null)   {
            throw new NullPointerException("Name is null" );
        }
        if (synth.equals("L")) {
            return 1;
        }
        if (synth.equals("M")) {
            return 2;
        }
        if (synth.equals("Q")) {
            return 3;
        }
        if (!synth.equals("H")) {
            throw new IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel."
                    .concat(synth));
        }
        return 4;
    }

    /**
     * Maps 1, 2, 3 and 4 to 1, 0, 3 and 2. For any other r the chain's type is Integer and its
     * null is unboxed to int, throwing a NullPointerException.
     */
    public static int toRank(final int r) {
        return
                r == 1 ? 1 :
                r == 2 ? 0 :
                r == 3 ? 3 :
                r == 4 ? 2 :
                null;
    }

    /**
     * Unknown codes give the string "null", as in statusName.
     */
    public static String reportStatusName(int r) {
        return
                r == 1?  "WAITING":
                r == 2? "UPDATE" :
                r == 3?   "CLOSED" :
                r == 4?   "NON" :
                        "null";
    }

    /**
     * Returns the first key from ConstantsList.values(6) whose toCodeValue equals value; value 4,
     * for example, finds key 3 if it is listed. With no match it falls back to 6, which is also
     * the key for -1, and a listed key outside 1 to 6 would make toCodeValue throw.
     */
    public static int findKeyForValue(int value) {
        for (int key : ConstantsList.values(6)) {
            if (toCodeValue(key) == value) {
                return key;
            }
        }
        return 6;
    }

    /**
     * Codes 1 to 38 map to action names; anything else throws a NullPointerException through throw
     * null.
     */
    public static String actionName(int code) {
        switch (code) {
            case 1:
                return "SIGNOUT";
            case 2:
                return "SIGNUP";
            case 3:
                return "LOGIN";
            case 4:
                return "POST_ADD";
            case 5:
                return "POST_ADD_COMMENT";
            case 6:
                return "POST_REPORT";
            case 7:
                return "POST_LIKE";
            case 8:
                return "POST_DISLIKE";
            case 9:
                return "POST_DELETE";
            case 10:
                return "POST_SHARE";
            case 11:
                return "POST_UNDO_REACTION";
            case 12:
                return "COMMENT_ADD";
            case 13:
                return "COMMENT_ADD_COMMENT";
            case 14:
                return "COMMENT_LIKE";
            case 15:
                return "COMMENT_DISLIKE";
            case 16:
                return "COMMENT_DELETE";
            case 17:
                return "COMMENT_UNDO_REACTION";
            case 18:
                return "COMMENT_REPORT";
            case 19:
                return "MESSAGE_ADD";
            case 20:
                return "MESSAGE_DELETE";
            case 21:
                return "USER_FOLLOW";
            case 22:
                return "USER_UNFOLLOW";
            case 23:
                return "USER_REPORT";
            case 24:
                return "USER_BLOCK";
            case 25:
                return "TOPIC_FOLLOW";
            case 26:
                return "TOPIC_UNFOLLOW";
            case 27:
                return "CITY_FOLLOW";
            case 28:
                return "CITY_UNFOLLOW";
            case 29:
                return "SOURCE_FOLLOW";
            case 30:
                return "SOURCE_UNFOLLOW";
            case 31:
                return "TICKET_ADD";
            case 32:
                return "TICKET_MESSAGE_ADD";
            case 33:
                return "TICKET_RATE";
            case 34:
                return "TICKET_DELETE";
            case 35:
                return "TICKET_CLOSE";
            case 36:
                return "TICKET_MESSAGE_DELETE";
            case 37:
                return "AD_REPORT";
            case 38:
                return "CONTINUE_READING";
            default:
                throw null;
        }
    }

    /**
     * Stores list in map under key, replacing any earlier entry, then returns a fresh list sized
     * to groupCode that holds only pcmValue; a negative groupCode makes the ArrayList constructor
     * throw.
     */
    public static ArrayList putAndCreateList(int key, HashMap map, ArrayList list, int groupCode, String pcmValue) {
        map.put(key, list);
        ArrayList mutableList = new ArrayList<>(groupCode);
        String str = pcmValue;
        mutableList.add(str);
        return mutableList;
    }

    /**
     * Codes 1 to 6 map to names and other codes to the string "null"; HeadlineItem prints its
     * style through this.
     */
    public static String viewTypeName(final int viewType) {
        return
                viewType == 1 ? "MAIN" :
                viewType == 2 ? "NORMAL" :
                viewType == 3 ? "BLOCK" :
                viewType == 4 ? "SMALL" :
                viewType == 5 ? "AD" :
                viewType == 6 ? "NON" :
                        "null";
    }

    /**
     * Maps 1, 2, 3 and 4 to 0, 1, 2 and -1; other indices unbox null and throw a
     * NullPointerException.
     */
    public static int toSortOrder(final int index) {
        return index == 1 ? 0 :
                index == 2 ? 1 :
                        index == 3 ? 2:
                                index == 4 ? -1:
                                        null;
    }

}
