package app.dialog2;

import android.view.View;

/**
 * The back button of the phone-code sheet copy: closes it. It was kind 0 of the merged
 * NavClickListener.
 */
public final class PhoneCodesCloseClickListener implements View.OnClickListener {
  public final Object target;

  @Override
  public final void onClick(View v) {
    ((PhoneCodesDialogFragment) this.target).p0();
  }

  public PhoneCodesCloseClickListener(Object target) {
    this.target = target;
  }
}
