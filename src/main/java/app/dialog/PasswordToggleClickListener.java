package app.dialog;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import textfield.PasswordToggleDelegate;

/**
 * Material's password-toggle end icon of a text field, library code that R8 had merged into
 * ActionClickListener as its default branch (every action above 7), kept in that form. No app code
 * builds it; it stays out of the build with the other library internals.
 */
public final class PasswordToggleClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public PasswordToggleClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            default: {
                // toggles between hidden and visible password text, keeping the cursor position
                PasswordToggleDelegate delegate = (PasswordToggleDelegate) target;
                EditText editText = delegate.editText;
                if (editText != null) {
                    // The cursor end is read before the transformation changes, because the change
                    // can move it. A value of -1 means no selection, and nothing is restored.
                    int selectionEnd = editText.getSelectionEnd();
                    EditText current = delegate.editText;
                    // Any method other than password masking, including none, counts as visible,
                    // so the next click masks the text.
                    if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        delegate.editText.setTransformationMethod(null);
                    } else {
                        delegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        delegate.editText.setSelection(selectionEnd);
                    }
                    // Runs after the switch so the toggle reflects the new state.
                    delegate.refreshToggleState();
                }
                return;
            }
        }
    }
}
