package app.listeners;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import ce.f_2;

/**
 * A Material text field's clear-text end-icon click (ce.f_2), library code that R8 had merged into
 * app.listeners.ClickListener as its default branch. Nothing of the app builds it; it stays out of
 * the build with the other library internals.
 */
public final class ClearTextClickListener implements View.OnClickListener {
    public final Object target;

    public ClearTextClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        f_2 delegate = (f_2) this.target;
        // With no EditText the click does nothing. Otherwise the text is cleared before
        // q() runs.
        EditText editText = delegate.i;
        if (editText != null) {
            Editable text = editText.getText();
            if (text != null) {
                text.clear();
            }
            delegate.q();
            return;
        }
        return;
    }
}
