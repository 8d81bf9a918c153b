/*
 * Restyles one code input box of the email verification screen when its focus changes, based on
 * how many characters the box holds. A box that loses focus while holding one character gets the
 * primary background, white text and no stroke. A focused box that is empty or holds one character
 * gets a light background, black text and a stroke of width 2. Every other case changes only the
 * error, which is cleared on each focus change.
 */
package app.signup.callbacks;

import android.view.View;
import android.widget.EditText;

import com.eltelor.R;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.google.android.material.textfield.TextInputLayout;

import androidx.core.content.ContextCompat;

public final class EmailFocusChangeListener implements View.OnFocusChangeListener {

    public final SignUpEmailVerificationActivity activity;
    public final TextInputLayout inputLayout;
    public final EditText editText;


    public EmailFocusChangeListener(SignUpEmailVerificationActivity activity,
            TextInputLayout inputLayout,
            EditText editText) {
        this.activity = activity;
        this.inputLayout = inputLayout;
        this.editText = editText;
    }


    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        final SignUpEmailVerificationActivity activity = this.activity;
        final TextInputLayout inputLayout = this.inputLayout;
        final EditText editText = this.editText;

        int emailFlag = SignUpEmailVerificationActivity.DEFAULT_VALUE;

        // The error is cleared before the checks, so even the cases that return early drop it.
        inputLayout.setError(null);

        int textLength = editText.getText().length();

        // A filled box losing focus: for example, text "4" with hasFocus false gives the primary
        // background, white text and no stroke.
        if (!hasFocus && textLength == 1) {
            inputLayout.setBoxBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
            editText.setTextColor(activity.getResources().getColor(R.color.white));
            inputLayout.setBoxStrokeWidth(0);
            return;
        } else if (hasFocus && textLength == 0) {
            inputLayout.setBoxBackgroundColor(activity.getResources().getColor(R.color.color_bg_white_clear));
            inputLayout.setBoxStrokeColorStateList(ContextCompat.getColorStateList(activity, R.color.color_list_input_stroke_number));
        } else if (hasFocus && textLength == 1) {
            inputLayout.setBoxBackgroundColor(activity.getResources().getColor(R.color.color_bg_white_clear));
            inputLayout.setBoxStrokeColor(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            return;
        }
        // Shared styling for both focused branches.
        editText.setTextColor(activity.getResources().getColor(R.color.black));
        inputLayout.setBoxStrokeWidth(2);
    }
}
