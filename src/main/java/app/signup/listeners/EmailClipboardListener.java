/*
 * Reacts to clipboard changes on the email verification screen. A valid code in the first clip
 * item fills the digit fields, and every other outcome except a null item ends in a short toast.
 */
package app.signup.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;

import app.utils.AppUtils;
import app.verification.UsageDatabase;

import com.eltelor.R;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

// Fills the code fields from a valid code in the clipboard, otherwise shows a hint.
public final class EmailClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {

    public final SignUpEmailVerificationActivity activity;

    public EmailClipboardListener(SignUpEmailVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrimaryClipChanged() {
        SignUpEmailVerificationActivity activity = this.activity;
        ClipboardManager clipboardManager = activity.clipboardManager;
        String text = null;
        // A missing clip, or a clip with zero items, gives the nothing-in-clipboard message.
        if (clipboardManager.getPrimaryClip() == null || clipboardManager.getPrimaryClip().getItemCount() < 1) {
            int viewId = R.string.label_nothing_in_clipboard;
            text = activity.getString(viewId);
        } else {
            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
            // A null first item returns without any toast.
            if (item == null) {
                return;
            }
            CharSequence charSequence = item.getText();
            if (charSequence != null) {
                String str = charSequence.toString();
                // Only the first item's text is checked. A valid code fills the fields and returns
                // before any toast is shown.
                if (UsageDatabase.isValidCode(str)) {
                    activity.fillDigits(str);
                    return;
                }
            }
            // Null text and text that fails isValidCode both end here with the invalid-code
            // message.
            int viewId2 = R.string.error_verification_invalidcode;
            text = activity.getString(viewId2);
        }
        AppUtils.showShortToast(activity, text);
    }
}
