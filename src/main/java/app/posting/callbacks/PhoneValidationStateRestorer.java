/*
 * Maps phone validation error codes to their names and provides a long-press listener that does
 * nothing.
 */
package app.posting.callbacks;

import app.text.ClickableLinkMovement;

public final class PhoneValidationStateRestorer implements ClickableLinkMovement.LongPressListener {

    public static String errorCodeName(int errorCode) {
        switch (errorCode) {
            case 1:
                return "INVALID_COUNTRY_CODE";
            case 2:
                return "NOT_A_NUMBER";
            case 3:
                return "TOO_SHORT_AFTER_IDD";
            case 4:
                return "TOO_SHORT_NSN";
            case 5:
                return "TOO_LONG";
            // Codes outside 1 to 5 return the four-letter string "null", not a null reference.
            default:
                return "null";
        }
    }

    @Override
    public void onLongPress() {
        // Intentionally does nothing
    }
}
