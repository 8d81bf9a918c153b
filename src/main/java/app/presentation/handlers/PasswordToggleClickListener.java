package app.presentation.handlers;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/**
 * The Material text field's password-visibility toggle (vf.x_2), library code that R8 had merged
 * into ViewClickListener as the branch of every kind but 0 to 3. Nothing of the app builds it; it
 * stays out of the build with the other library internals.
 */
public final class PasswordToggleClickListener implements View.OnClickListener {
    public final Object owner;

    public PasswordToggleClickListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        vf.x_2 delegate = (vf.x_2) this.owner;
        EditText field = delegate.f;
        if (field != null) {
            // The cursor end is read before the switch and restored after it, so toggling
            // keeps the caret where it was.
            int selectionEnd = field.getSelectionEnd();
            EditText current = delegate.f;
            // Toggle between hidden and visible password text
            if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                // A null transformation shows the text as typed.
                delegate.f.setTransformationMethod(null);
            } else {
                delegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // -1 means there is no selection, so nothing is restored.
            if (selectionEnd >= 0) {
                delegate.f.setSelection(selectionEnd);
            }
            delegate.q();
        }
    }
}
