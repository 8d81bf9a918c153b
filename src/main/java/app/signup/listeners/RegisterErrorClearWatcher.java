/*
 * Text watcher for the register screen that acts only in onTextChanged; the before and after hooks
 * are empty.
 */
package app.signup.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.eltelor.presentation.signup.RegisterActivity;

// Clears the user name error once non-blank text is typed.
public final class RegisterErrorClearWatcher implements TextWatcher {

    public final RegisterActivity activity;

    public RegisterErrorClearWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        RegisterActivity activity = this.activity;
        int defaultValue = RegisterActivity.DEFAULT_VALUE;
        String str = charSequence.toString();
        // Because the text is trimmed, typing only spaces such as "   " does not clear the error.
        // Clearing the field keeps the error as it is.
        if (!str.trim().isEmpty()) {
            activity.userNameLayout.setError(null);
        }
    }
}
