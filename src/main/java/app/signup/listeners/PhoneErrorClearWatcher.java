/*
 * Text watcher for the phone sign-up screen that acts only in onTextChanged; the before and after
 * hooks are empty.
 */
package app.signup.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.eltelor.presentation.signup.SignUpPhoneActivity;

// Clears the phone input error once text is typed.
public final class PhoneErrorClearWatcher implements TextWatcher {

    public final SignUpPhoneActivity activity;

    public PhoneErrorClearWatcher(SignUpPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        SignUpPhoneActivity activity = this.activity;
        int defaultValue = SignUpPhoneActivity.DEFAULT_VALUE;
        int length = charSequence.length();
        // The error clears on any non-empty text, spaces included. Deleting back to empty keeps
        // any current error, and nothing here ever sets an error.
        if (length >= 1) {
            activity.phoneInput.setError(null);
        }
    }
}
