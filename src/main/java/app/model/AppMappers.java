/*
 * Stateless static converters between integer codes and names or other codes. The strict lookups
 * throw a NullPointerException through throw null on any code outside their range, while the name
 * lookups return the string "null" instead. kindName and notificationName only delegate to the
 * name lookups.
 */
package app.model;

public final class AppMappers {
    /**
     * Changes the caller's builder in place, appending the number and then the suffix. It returns
     * the whole accumulated text, not just the part appended.
     */
    public static String appendValues(StringBuilder builder, int number, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Codes 4 and 5 count as final and 1 to 3 do not; any other code throws a
     * NullPointerException.
     */
    public static boolean isFinalState(int i) {
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return true;
        }
        if (i != 5) {
            throw null;
        }
        return true;
    }

    /**
     * Identity on 1 to 9, e.g. 7 → 7. Its only effect is that any other code throws a
     * NullPointerException.
     */
    public static int requireValid(int i) {
        if (i == 1) {
            return 1;
        }
        if (i == 2) {
            return 2;
        }
        if (i == 3) {
            return 3;
        }
        if (i == 4) {
            return 4;
        }
        if (i == 5) {
            return 5;
        }
        if (i == 6) {
            return 6;
        }
        if (i == 7) {
            return 7;
        }
        if (i == 8) {
            return 8;
        }
        if (i != 9) {
            throw null;
        }
        return 9;
    }

    /**
     * 1 and 2 give names, 3 gives the empty string, and any other code throws.
     */
    public static String screenName(int i) {
        if (i == 1) {
            return "home";
        }
        if (i == 2) {
            return "steps";
        }
        if (i != 3) {
            throw null;
        }
        return "";
    }

    /**
     * 1 and 2 pass through, 3 becomes 0, and any other code throws.
     */
    public static int toMode(int i) {
        if (i == 1) {
            return 1;
        }
        if (i == 2) {
            return 2;
        }
        if (i != 3) {
            throw null;
        }
        return 0;
    }

    /**
     * Same mapping as ApiTypeAdapter.toNumber: 1 to 5 become 0 to 4, 6 becomes -1, and others
     * throw. This copy has no guard against 6.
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
     * Codes 1 to 4 only; other codes give the string "null".
     */
    public static String itemTypeName(int i) {
        if (i == 1) {
            return "HEADER";
        }
        if (i == 2) {
            return "USER";
        }
        if (i == 3) {
            return "SOURCE";
        }
        if (i == 4) {
            return "NON";
        }
        return "null";
    }

    public static String kindName(int i) {
        return itemTypeName(i);
    }


    /**
     * Codes 1 to 9 name notification kinds; out-of-range codes give the string "null".
     */
    public static String notificationTypeName(int i) {
        if (i == 1) {
            return "LIKED_NEWS";
        }
        if (i == 2) {
            return "SHARED_NEWS";
        }
        if (i == 3) {
            return "COMMENTED_NEWS";
        }
        if (i == 4) {
            return "NEW_POST";
        }
        if (i == 5) {
            return "COMMENTED_POST";
        }
        if (i == 6) {
            return "FRIENDSHIP";
        }
        if (i == 7) {
            return "FOLLOWING";
        }
        if (i == 8) {
            return "LIKED_POST";
        }
        if (i == 9) {
            return "SHARED_POST";
        }
        return "null";
    }

    public static String notificationName(int i) {
        return notificationTypeName(i);
    }
}
