/*
 * Maps share type codes to constant names: 1 is HEADER, 2 USER, 3 SOURCE and 4 NON.
 */
package app.model2;

public final class ShareTypeNames {

    public static String getTypeName(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type == 4) {
                        return "NON";
                    }
                } else {
                    return "SOURCE";
                }
            } else {
                return "USER";
            }
        } else {
            return "HEADER";
        }
        // Any other code yields the four-letter text null, not a null reference.
        return "null";
    }
}
