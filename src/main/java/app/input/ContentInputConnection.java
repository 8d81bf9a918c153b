/*
 * Wraps an IME input connection so rich content committed by the keyboard is offered to the
 * callback first; only when the callback declines does the wrapped connection handle it the
 * default way.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentInputConnection extends InputConnectionWrapper {

    public final InputConnectionTarget target;

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputConnectionTarget currentTarget = target;
        CommittedContent content;
        if (inputContentInfo == null) {
            content = null;
        } else if (Build.VERSION.SDK_INT < 25) {
            content = null;
        } else {
            content = new CommittedContent(new CommittedContent.InputContentSource(inputContentInfo));
        }

        return ((ActionCallback) currentTarget).commitContentFromIme(content, flags, opts) ? true : super.commitContent(inputContentInfo, flags, opts);
    }

    public ContentInputConnection(InputConnection connection, ActionCallback callback) {
        super(connection, false);
        target = callback;
    }
}
