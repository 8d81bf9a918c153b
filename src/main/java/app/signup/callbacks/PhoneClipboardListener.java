/*
 * Reacts to clipboard changes on the phone verification screen. If the text of the first clip item
 * passes LinkDao.isValidCode, the code fields are filled; otherwise an invalid-code toast is
 * shown. Unlike the email screen's listener, an empty clipboard produces no toast.
 */
package app.signup.callbacks;

import android.content.ClipboardManager;

import com.eltelor.R;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

import links.LinkDao;

import app.utils.AppUtils;

public final class PhoneClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final SignUpPhoneVerificationActivity activity;


    public PhoneClipboardListener(SignUpPhoneVerificationActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onPrimaryClipChanged() {
        final SignUpPhoneVerificationActivity activity = this.activity;

        // A missing clip, or a clip with no items, returns silently.
        if (activity.clipboardManager.getPrimaryClip() != null
                && activity.clipboardManager.getPrimaryClip().getItemCount() >= 1) {
            // non-text clips have no text
            CharSequence clipText = activity.clipboardManager
                    .getPrimaryClip().getItemAt(0).getText();
            String verificationCode = clipText == null ? null : clipText.toString();
            // Null text from a non-text clip fails this test and gets the invalid-code toast.
            if (verificationCode != null && LinkDao.isValidCode(verificationCode)) {
                activity.fillCodeFields(verificationCode);
            } else {
                AppUtils.showShortToast(activity,
                        activity.getString(R.string.error_verification_invalidcode));
            }
        }
    }

}
