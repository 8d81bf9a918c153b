/*
 * Clears the phone input layout's error as soon as the phone field holds at least one character;
 * the before and after hooks do nothing.
 */
package app.signup.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.eltelor.presentation.signup.SignUpPhoneActivity;

public final class PhoneErrorTextWatcher implements TextWatcher {

    public final SignUpPhoneActivity activity;


    public PhoneErrorTextWatcher(SignUpPhoneActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        final SignUpPhoneActivity activity = this.activity;

        int flag = SignUpPhoneActivity.DEFAULT_VALUE;

        // An empty field, for example after the last digit is deleted, keeps whatever error the
        // layout currently shows.
        if (s.length() >= 1) {
            activity.textInputLayoutPhone.setError(null);
        }
    }


    @Override
    public final void afterTextChanged(Editable s) {
    }
}
