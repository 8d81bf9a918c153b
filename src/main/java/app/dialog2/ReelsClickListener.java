package app.dialog2;

import android.os.AsyncTask;
import android.view.View;

import app.utils.AppUtils;
import app.utils.ViewUtils;
import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.reels.ReelsActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

/**
 * The kind selects the action, and target must have the type that kind casts to; kinds above 2
 * verify the code.
 */
public final class ReelsClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  @Override
  public final void onClick(View v) {
    switch (this.kind) {
      case 1: {
        PostingActivity activity = (PostingActivity) this.target;
        // Type 3 hides both other type panels and the type-two extra panel.
        activity.selectedType = 3;
        AppUtils.hideKeyboard(activity, activity.captionInput);
        if (activity.captionInput.isFocused()) {
          activity.captionInput.clearFocus();
        }
        activity.typeThreeOption.requestFocus();
        ViewUtils.hideViewsGone(activity.typeTwoPanel, activity.typeOnePanel, activity.typeTwoExtraPanel);
        ViewUtils.showViews(activity.optionsPanel, activity.typeThreePanel);
        int type = activity.selectedType;
        activity.new TypeOptionsTask(type, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        break;
      }
      case 2:
        ((ReelsActivity) this.target).onBackPressed();
        break;
      default:
        ((SignUpPhoneVerificationActivity) this.target).verifyCode();
        break;
    }
  }

  public ReelsClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
