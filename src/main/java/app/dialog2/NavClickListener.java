package app.dialog2;

import android.view.View;

import app.dialog.ShareFriendsDialog;
import resources.AppResources;
import com.eltelor.R;
import com.eltelor.presentation.signup.RegisterActivity;

/**
 * The kind selects the action, and target must have the type that kind casts to.
 */
public final class NavClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  @Override
  public final void onClick(View v) {
    switch (this.kind) {
      case 1:
        ((ShareFriendsDialog) this.target).dismiss();
        break;
      // Marks the first option and resets the second option's background and selected flag.
      default: {
        RegisterActivity activity = (RegisterActivity) this.target;
        activity.highlightOption(activity.firstOption);
        View secondOption = activity.secondOption;
        secondOption.setBackground(AppResources.Drawables.getDrawable(activity, R.drawable.bg_stroke));
        activity.secondOptionSelected = false;
        break;
      }
    }
  }

  public NavClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
