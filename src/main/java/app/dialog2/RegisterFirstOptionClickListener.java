package app.dialog2;

import android.view.View;

import resources.AppResources;
import com.eltelor.R;
import com.eltelor.presentation.signup.RegisterActivity;

/**
 * Selects the first option of the register screen. The default of the merged NavClickListener: a
 * listener of another app version (its RegisterActivity has the option views and flag that this
 * checkout's lacks); no code in the checkout constructs that kind, so it stands here, out of the
 * build.
 */
public final class RegisterFirstOptionClickListener implements View.OnClickListener {
  public final Object target;

  @Override
  public final void onClick(View v) {
    // Marks the first option and resets the second option's background and selected flag.
    RegisterActivity activity = (RegisterActivity) this.target;
    activity.highlightOption(activity.firstOption);
    View secondOption = activity.secondOption;
    secondOption.setBackground(AppResources.Drawables.getDrawable(activity, R.drawable.bg_stroke));
    activity.secondOptionSelected = false;
  }

  public RegisterFirstOptionClickListener(Object target) {
    this.target = target;
  }
}
