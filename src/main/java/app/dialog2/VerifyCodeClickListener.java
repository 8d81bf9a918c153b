package app.dialog2;

import android.view.View;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

/**
 * Verifies the entered code on the phone verification screen. The default of the merged
 * ReelsClickListener: a listener of another app version (its verification screen has a verifyCode()
 * without arguments, which this checkout's lacks); no code in the checkout constructs that kind,
 * so it stands here, out of the build.
 */
public final class VerifyCodeClickListener implements View.OnClickListener {
  public final Object target;

  @Override
  public final void onClick(View v) {
    ((SignUpPhoneVerificationActivity) this.target).verifyCode();
  }

  public VerifyCodeClickListener(Object target) {
    this.target = target;
  }
}
