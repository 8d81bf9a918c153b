package app.search.listeners;

import com.eltelor.R;
import com.eltelor.presentation.search.SuggestDialogCallback;

import app.utils.AppUtils;

/**
 * Shows the report-success toast once an ad report from the search tab's suggest dialog went
 * through. It was kind 1 of the merged app.ui3.TaskRunner.
 */
public final class ReportAdsToastRunnable
  implements Runnable
{
  public final Object target;

  public ReportAdsToastRunnable(SuggestDialogCallback target)
  {
    this.target = target;
  }

  @Override
  public final void run()
  {
      SuggestDialogCallback suggestDialogCallback = (SuggestDialogCallback) target;
      AppUtils.showLongToast(suggestDialogCallback.activity.requireContext(), suggestDialogCallback.activity.getString(R.string.success_report_ads));
  }
}
