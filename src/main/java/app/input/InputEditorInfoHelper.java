/*
 * Gives an EditorInfo its initial surrounding text, marking that text as starting at offset zero.
 */
package app.input;

import android.view.inputmethod.EditorInfo;

public final class InputEditorInfoHelper {

    public static void setInitialSurroundingText(EditorInfo editorInfo, CharSequence initialSurroundingText) {
        editorInfo.setInitialSurroundingSubText(initialSurroundingText, 0);
    }
}
