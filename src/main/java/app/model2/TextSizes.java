/*
 * Maps text size codes 1 (small), 2 (medium) and 3 (large) to a name, a scale factor, a code and a
 * label. Every method except getSizeText throws NullPointerException for other codes, while
 * getSizeText returns the text null.
 */
package app.model2;

public final class TextSizes {

    public static String getSizeName(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    return "large";
                }
                throw null;
            }
            return "medium";
        }
        return "small";
    }

    /**
     * Scale relative to medium: small is 0.8, medium 1.0 and large 1.2, so a base size of 15
     * becomes 12 for small.
     */
    public static float getScaleFactor(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    return 1.2f;
                }
                throw null;
            }
            return 1.0f;
        }
        return 0.8f;
    }

    /**
     * Returns its argument unchanged for 1 to 3, so it serves only to validate the code.
     */
    public static int getSizeCode(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    return 3;
                }
                throw null;
            }
            return 2;
        }
        return 1;
    }

    public static String getSizeLabel(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    return "large";
                }
                throw null;
            }
            return "medium";
        }
        return "small";
    }

    public static String getSizeText(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    return "large";
                }
            } else {
                return "medium";
            }
        } else {
            return "small";
        }
        return "null";
    }
}
