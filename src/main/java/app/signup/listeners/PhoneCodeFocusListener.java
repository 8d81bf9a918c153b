/*
 * Restyles one digit box of the phone verification code each time its field gains or loses focus.
 * The style is chosen from the focus flag and the number of characters in the field. The activity
 * is used only to resolve colors, and the layout and field are fixed at construction, so each
 * instance belongs to a single box.
 */
package app.signup.listeners;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;

import resources.AppResources;

import com.eltelor.R;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.google.android.material.textfield.TextInputLayout;

// Styles a single digit box of the verification code depending on focus and content.
public final class PhoneCodeFocusListener implements View.OnFocusChangeListener {

    public final SignUpPhoneVerificationActivity activity;
    public final TextInputLayout layout;
    public final EditText editText;

    public PhoneCodeFocusListener(SignUpPhoneVerificationActivity activity, TextInputLayout layout, EditText editText) {
        this.activity = activity;
        this.layout = layout;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SignUpPhoneVerificationActivity activity = this.activity;
        TextInputLayout layout = this.layout;
        EditText editText = this.editText;
        int noFlags = SignUpPhoneVerificationActivity.noFlags;
        // The box's error is cleared on every focus change, including the cases where the style
        // stays the same.
        layout.setError(null);
        int length = editText.getText().length();
        // Leaving a box that holds one digit gives the filled look: primary background, white text
        // and no stroke.
        if (!hasFocus && length == 1) {
            int colorId = R.color.colorPrimary;
            int bgColor = activity.getResources().getColor(colorId);
            layout.setBoxBackgroundColor(bgColor);
            int whiteId = R.color.white;
            int white = activity.getResources().getColor(whiteId);
            editText.setTextColor(white);
            layout.setBoxStrokeWidth(0);
        } else {
            // Entering an empty box gives a clear background and the stroke color list, then falls
            // through to black text and a stroke width of 2.
            if (hasFocus && length == 0) {
                int bgColor2 = R.color.color_bg_white_clear;
                int clearColor = activity.getResources().getColor(bgColor2);
                layout.setBoxBackgroundColor(clearColor);
                int colorListInputStroke = R.color.color_list_input_stroke_number;
                ColorStateList colorStateList = AppResources.getColorStateList(activity, colorListInputStroke);
                layout.setBoxStrokeColorStateList(colorStateList);
            } else {
                // Every other case returns with the style unchanged, for example an unfocused
                // empty box or a box holding two or more characters. Only a focused box with one
                // digit goes on.
                if (!hasFocus || length != 1) {
                    return;
                }
                int bgColor3 = R.color.color_bg_white_clear;
                int bgColor = activity.getResources().getColor(bgColor3);
                layout.setBoxBackgroundColor(bgColor);
                int colorPrimary = R.color.colorPrimary;
                int primary = activity.getResources().getColor(colorPrimary);
                layout.setBoxStrokeColor(primary);
            }
            // Both focused branches end here with black text and a stroke width of 2.
            int blackColor = R.color.black;
            editText.setTextColor(activity.getResources().getColor(blackColor));
            layout.setBoxStrokeWidth(2);
        }
    }
}
