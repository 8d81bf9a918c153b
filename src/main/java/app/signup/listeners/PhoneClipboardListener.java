/*
 * Watches the clipboard manager of the phone verification screen. It checks only the first clip
 * item's text with isValidCode, then either fills the code fields or shows an error toast.
 */
package app.signup.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;

import app.utils.AppUtils;
import app.verification.UsageDatabase;

import com.eltelor.R;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

// Fills the code fields from a valid code in the clipboard, otherwise shows an error.
public final class PhoneClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {

    public final SignUpPhoneVerificationActivity activity;

    public PhoneClipboardListener(SignUpPhoneVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrimaryClipChanged() {
        SignUpPhoneVerificationActivity activity = this.activity;
        ClipboardManager clipboardManager = activity.clipboardManager;
        // A missing or empty clip does nothing at all, whereas the email screen shows a message in
        // that case.
        if (clipboardManager.getPrimaryClip() != null && clipboardManager.getPrimaryClip().getItemCount() >= 1) {
            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
            CharSequence clipText = item.getText();
            // Null text is sent to the error branch by the null check below.
            String text = clipText == null ? null : clipText.toString();
            if (text != null && UsageDatabase.isValidCode(text)) {
                activity.fillCodeFields(text);
            } else {
                int viewId = R.string.error_verification_invalidcode;
                String errorMessage = activity.getString(viewId);
                AppUtils.showShortToast(activity, errorMessage);
            }
        }
    }
}
