/*
 * Dispatches a click by clickType. Kind 0 starts the recording path through openCamera, kind 1
 * pastes a verification code from the clipboard into the sign-up code fields, and other kinds are
 * ignored.
 */
package app.dialog2;

import android.content.ClipData;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import usage.UsageDatabase;
import app.utils.AppUtils;

/**
 * The host type follows clickType: 0 VideoBrowserDialog, 1 SignUpPhoneVerificationActivity, and
 * any other value nothing.
 */
public final class VideoOptionClickListener implements View.OnClickListener {
    public final Object host;
    public final int clickType;

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0: {
                ((VideoBrowserDialog) this.host).openCamera();
                break;
            }
            case 1: {
                // Only the first clip item is read, and only when the clipboard holds at least
                // one; an empty clipboard does nothing and shows no toast.
                if (((SignUpPhoneVerificationActivity) this.host).clipboardManager.getPrimaryClip() != null && ((SignUpPhoneVerificationActivity) this.host).clipboardManager.getPrimaryClip().getItemCount() >= 1) {
                    ClipData.Item item = ((SignUpPhoneVerificationActivity) this.host).clipboardManager.getPrimaryClip().getItemAt(0);
                    CharSequence sequence = item.getText();
                    CharSequence text = sequence;
                    // A clip item without text returns null; it becomes an empty string so
                    // toString cannot fail and the value is checked like any other.
                    if (sequence == null) {
                        text = "";
                    }

                    String clipboardContent = text.toString();
                    // Only a code accepted by UsageDatabase.isValidCode fills the fields; anything
                    // else shows the invalid-code toast and leaves the fields as they were.
                    if (UsageDatabase.isValidCode(clipboardContent)) {
                        ((SignUpPhoneVerificationActivity) this.host).fillCodeFields(clipboardContent);
                    } else {
                        AppUtils.showShortToast(((SignUpPhoneVerificationActivity) this.host), ((SignUpPhoneVerificationActivity) this.host).getString(R.string.error_verification_invalidcode));
                    }
                }
                break;
            }
            default: {
            }
        }
    }

    public VideoOptionClickListener(int clickType, Object host) {
        this.clickType = clickType;
        this.host = host;
    }
}
