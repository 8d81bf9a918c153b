/*
 * Dispatches a click by kind to the object held in target, which must be of the type the chosen
 * case casts to. Kind 0 applies text size 1 on a TextSizeDialogFragment, kind 1 opens an invite
 * dialog from a notification row, and kind 2 drops the attachment of a PostingActivity. Every
 * other kind validates the sign-up phone number and, when it is valid and a network is up, opens
 * the verification screen with the number prefixed by the dial code.
 */
package app.dialog2;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import app.dialog.InviteFriendsDialogFragment;
import app.logging.Logger2;
import app.network.NoConnectionException;
import app.notification.NotificationAdapter;
import app.phone.PhoneParseException;
import app.phone.PhoneUtil;
import app.signup.listeners.PhoneErrorClearWatcher;
import app.utils.ViewUtils;
import com.eltelor.R;
import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.signup.SignUpPhoneActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.google.android.material.textfield.TextInputLayout;

public final class ActionClickListener3 implements View.OnClickListener {
  public final int kind;
  public final Object target;

  @Override
  public final void onClick(View v) {
    switch (this.kind) {
      case 0: {
        TextSizeDialogFragment fragment = (TextSizeDialogFragment) this.target;
        fragment.applyTextSize(1);
        break;
      }
      case 1: {
        NotificationAdapter.InviteViewHolder holder = (NotificationAdapter.InviteViewHolder) this.target;
        new InviteFriendsDialogFragment().u0(holder.getAdapter().fragmentManager);
        break;
      }
      case 2: {
        PostingActivity activity = (PostingActivity) this.target;
        // The preview and remove button are hidden and clearAttachment runs before the attachment
        // fields are reset to null and an empty path.
        ViewUtils.hideViewsGone(activity.attachmentPreview, activity.attachmentRemoveButton);
        activity.clearAttachment();
        activity.attachment = null;
        activity.attachmentPath = "";
        break;
      }
      default: {
        SignUpPhoneActivity activity = (SignUpPhoneActivity) this.target;
        EditText editText = activity.phoneInputLayout.getEditText();
        // With no edit text in the layout the click does nothing.
        if (editText != null) {
          editText.addTextChangedListener(new PhoneErrorClearWatcher(activity));
          String phone = editText.getText().toString().trim();
          TextInputLayout inputLayout;
          int errorRes;
          // Empty input after trimming gets error_required; a non-empty but invalid number gets
          // error_verification_invalid_phone, and both errors are set by the single setError at
          // the end.
          if (phone.isEmpty()) {
            inputLayout = activity.phoneInputLayout;
            errorRes = R.string.error_required;
          } else {
            // Build the full number with the dial code, dropping a leading trunk '0'
            String fullNumber;
            // Example with dialCode "+44": input "0712" lacks the code, loses its first '0' and
            // becomes "+44712"; input "712" becomes "+44712" as well.
            if (!phone.startsWith(activity.dialCode)) {
              String localNumber = phone.charAt(0) == '0' ? phone.replaceFirst("0", "") : phone;
              fullNumber = activity.dialCode + localNumber;
            } else {
              // When the input already starts with the dial code, the first '0' of the whole
              // string is removed only if what is left after taking out the code starts with '0';
              // an input equal to the code alone is kept as is.
              String localPart = phone.replace(activity.dialCode, "");
              fullNumber = !localPart.isEmpty() && localPart.charAt(0) == '0' ? phone.replaceFirst("0", "") : phone;
            }
            String region = activity.selectedCountry.third;
            PhoneUtil util = PhoneUtil.getInstance();
            boolean valid = false;
            try {
              // Validity is judged on the trimmed input as typed, against the region in
              // selectedCountry.third; a parse failure leaves valid false and so shows the
              // invalid-number error.
              valid = util.isValidNumber(util.parse(phone, region));
            } catch (PhoneParseException e) {
              e.printStackTrace();
            }
            inputLayout = activity.phoneInputLayout;
            if (valid) {
              inputLayout.setError(null);
              try {
                NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
                // With no active network, or one neither connected nor connecting,
                // NoConnectionException is thrown and, like any failure to start the activity, is
                // only logged, so the click has no visible effect.
                if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                  throw new NoConnectionException();
                }
                Intent intent = new Intent(activity, SignUpPhoneVerificationActivity.class);
                intent.putExtra("com.example.hmo.KEY_PHONE_NUMBER", fullNumber);
                activity.startActivity(intent);
              } catch (Exception e) {
                Logger2.logError(e);
              }
              // Returning here skips the setError below, so a valid number leaves the field
              // without an error.
              return;
            }
            errorRes = R.string.error_verification_invalid_phone;
          }
          inputLayout.setError(activity.getString(errorRes));
        }
        break;
      }
    }
  }

  public ActionClickListener3(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
