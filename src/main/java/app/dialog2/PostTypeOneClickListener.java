package app.dialog2;

import android.os.AsyncTask;
import android.view.View;

import app.utils.AppUtils;
import app.utils.ViewUtils;
import com.eltelor.presentation.posting.PostingActivity;

/**
 * Switches the post to type 1 and loads that type's options. Kind 1 of the merged
 * DownloadClickListener: a listener of another app version (its PostingActivity has the type
 * panels, selectedType and TypeOptionsTask that this checkout's lacks); no code in the checkout
 * constructs that kind, so it stands here, out of the build.
 */
public final class PostTypeOneClickListener implements View.OnClickListener {
  public final Object target;

  @Override
  public final void onClick(View v) {
    PostingActivity activity = (PostingActivity) this.target;
    activity.selectedType = 1;
    AppUtils.hideKeyboard(activity, activity.captionInput);
    if (activity.captionInput.isFocused()) {
      activity.captionInput.clearFocus();
    }
    activity.typeOneOption.requestFocus();
    // Type 1 also hides the type-two extra panel, which only type 2 shows.
    ViewUtils.hideViewsGone(activity.typeTwoPanel, activity.typeThreePanel, activity.typeTwoExtraPanel);
    ViewUtils.showViews(activity.optionsPanel, activity.typeOnePanel);
    int type = activity.selectedType;
    activity.new TypeOptionsTask(type, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }

  public PostTypeOneClickListener(Object target) {
    this.target = target;
  }
}
