package app.dialog2;

import android.os.AsyncTask;
import android.view.View;

import app.utils.AppUtils;
import app.utils.ViewUtils;
import com.eltelor.presentation.posting.PostingActivity;

/**
 * Switches the post to type 2 and loads that type's options. Kind 2 of the merged
 * OverlayClickListener: a listener of another app version (its PostingActivity has the type
 * panels, selectedType and TypeOptionsTask that this checkout's lacks); no code in the checkout
 * constructs that kind, so it stands here, out of the build.
 */
public final class PostTypeTwoClickListener implements View.OnClickListener {
  public final Object target;

  @Override
  public final void onClick(View v) {
    // Switches the post to type 2. The keyboard and caption focus are dropped so focus can
    // move to the type option.
    PostingActivity activity = (PostingActivity) this.target;
    activity.selectedType = 2;
    AppUtils.hideKeyboard(activity, activity.captionInput);
    if (activity.captionInput.isFocused()) {
      activity.captionInput.clearFocus();
    }
    activity.typeTwoOption.requestFocus();
    ViewUtils.hideViewsGone(activity.typeOnePanel, activity.typeThreePanel);
    ViewUtils.showViews(activity.optionsPanel, activity.typeTwoPanel, activity.typeTwoExtraPanel);
    int type = activity.selectedType;
    // The thread pool lets the options load run alongside other AsyncTasks instead of queueing
    // behind them.
    activity.new TypeOptionsTask(type, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }

  public PostTypeTwoClickListener(Object target) {
    this.target = target;
  }
}
