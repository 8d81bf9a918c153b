/*
 * Dispatches a click by kind. Kind 0 applies text size 3 on a TextSizeDialogFragment, and kind 1
 * hides the options panel of a PostingActivity. Every other kind passes the SignUpPhoneActivity's
 * c0() to u0 of a new PhoneCodesDialogFragment.
 */
package app.dialog2;

import android.view.View;

import app.utils.ViewUtils;
import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.signup.SignUpPhoneActivity;

public final class MultiClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  @Override
  public final void onClick(View v) {
    switch (this.kind) {
      case 0: {
        TextSizeDialogFragment fragment = (TextSizeDialogFragment) this.target;
        fragment.applyTextSize(3);
        break;
      }
      case 1:
        ViewUtils.hideViewsGone(((PostingActivity) this.target).optionsPanel);
        break;
      default: {
        SignUpPhoneActivity activity = (SignUpPhoneActivity) this.target;
        new PhoneCodesDialogFragment().u0(activity.c0());
        break;
      }
    }
  }

  public MultiClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
