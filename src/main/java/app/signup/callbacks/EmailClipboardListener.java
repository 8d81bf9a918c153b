/*
 * Reacts to clipboard changes on the email verification screen. If the text of the first clip item
 * passes LinkDao.isValidCode, the code fields are filled. Otherwise a short toast says either that
 * the code is invalid or that the clipboard holds nothing.
 */
package app.signup.callbacks;

import android.content.ClipboardManager;

import com.eltelor.R;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

import app.utils.AppUtils;

import links.LinkDao;

public final class EmailClipboardListener
        implements ClipboardManager.OnPrimaryClipChangedListener {

    public final SignUpEmailVerificationActivity activity;


    public EmailClipboardListener(SignUpEmailVerificationActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onPrimaryClipChanged() {
        final SignUpEmailVerificationActivity activity = this.activity;

        String message;
        // A missing clip, or a clip with no items, counts as nothing in the clipboard.
        if (activity.clipboardManager.getPrimaryClip() != null
                && activity.clipboardManager.getPrimaryClip().getItemCount() >= 1) {
            // non-text clips have no text
            CharSequence clipText = activity.clipboardManager
                    .getPrimaryClip().getItemAt(0).getText();
            String verificationCode = clipText == null ? null : clipText.toString();
            // Null text from a non-text clip takes the invalid-code branch, not the
            // empty-clipboard one.
            if (verificationCode != null && LinkDao.isValidCode(verificationCode)) {
                activity.fillCodeFields(verificationCode);
                // Returning here skips the toast after a successful fill.
                return;
            } else {
                message = activity.getString(R.string.error_verification_invalidcode);
            }
        } else {
            message = activity.getString(R.string.label_nothing_in_clipboard);
        }
        AppUtils.showShortToast(activity, message);
    }
}
